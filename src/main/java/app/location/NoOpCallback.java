/*
 * Volley error listener that discards every error, so failed requests produce no reaction.
 */
package app.location;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class NoOpCallback implements Response.ErrorListener {
    @Override
    public final void onErrorResponse(VolleyError error) {
    }
}
