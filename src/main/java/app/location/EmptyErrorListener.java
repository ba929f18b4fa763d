/*
 * Volley error callback that does nothing, for requests whose failures need no handling or user
 * feedback.
 */
package app.location;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class EmptyErrorListener implements Response.ErrorListener {

    @Override
    public final void onErrorResponse(VolleyError error) {
    }
}
