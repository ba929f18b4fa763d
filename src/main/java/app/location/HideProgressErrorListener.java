/*
 * Volley error callback for the route screen. It only hides progressLayout, so a failed request
 * ends the progress display without showing the user any message.
 */
package app.location;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.draneza.roadmap.activities.FindRouteActivity;

public final class HideProgressErrorListener implements Response.ErrorListener {
    public final FindRouteActivity activity;

    public HideProgressErrorListener(FindRouteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        activity.progressLayout.setVisibility(View.GONE);
    }
}
