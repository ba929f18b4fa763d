/*
 * Volley error callback for the country list request. It logs the error text under the tag
 * "Error:" and hides the activity's loading layout, so the loading view does not stay on screen
 * after a failed request.
 */
package app.location;

import android.util.Log;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.draneza.roadmap.activities.CountryListActivity;

public final class CountryListErrorListener implements Response.ErrorListener {
    public final CountryListActivity activity;

    public CountryListErrorListener(CountryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        Log.d("Error:", error.toString());
        activity.loadingLayout.setVisibility(View.GONE);
    }
}
