/*
 * Volley response callback for address autocomplete. When the JSON status is "OK" and a
 * predictions array is present, it replaces the activity's searchResults with one SearchResult per
 * prediction, each holding only the prediction's description. It then notifies searchAdapter so
 * the list redraws.
 */
package app.location;

import app.model.SearchResult;

import com.android.volley.Response;

import com.draneza.roadmap.activities.EnterSearchAddressActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PlacePredictionListener implements Response.Listener<String> {
    public final EnterSearchAddressActivity activity;

    public PlacePredictionListener(EnterSearchAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(String response) {
        if (response != null) {
            try {
                JSONObject jObj = new JSONObject(response);
                String status = jObj.getString("status");
                // Any other status string leaves the previous results on screen untouched.
                if (status.equals("OK")) {
                    if (jObj.has("predictions")) {

                        // The list is cleared only after the predictions key is confirmed, so a
                        // response without predictions keeps the old list.
                        activity.searchResults.clear();
                        JSONArray predictions = jObj.getJSONArray("predictions");
                        final int length = predictions.length();

                        for (int i = 0; i < length; i++) {
                            JSONObject prediction = predictions.getJSONObject(i);
                            SearchResult item = new SearchResult();
                            item.description = prediction.getString("description");
                            activity.searchResults.add(item);
                        }
                        activity.searchAdapter.notifyDataSetChanged();
                    }
                }
            } catch (JSONException e) {
                // A JSONException partway through leaves searchResults partly refilled, and the
                // adapter is not notified.
                e.printStackTrace();
            }
        }
    }
}
