/*
 * Turns the country list JSON from a Volley response into CountryItem objects, appends them to the
 * activity's countries list, and then builds the list screen. Entries are read only when the
 * top-level success field is 1, and only entries whose is_street flag is 1 are kept. After
 * parsing, countries is sorted by name, passed through CountryListActivity.addSectionHeaders, and
 * wrapped in a new CountryListAdapter that is set on the RecyclerView. The loading layout is
 * hidden when the response is null, when parsing succeeds, and when it fails with a JSONException.
 */
package app.location;

import android.view.View;

import com.android.volley.Response;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapters.CountryListAdapter;
import app.model.CountryItem;

import com.draneza.roadmap.activities.CountryListActivity;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CountryListResponseListener implements Response.Listener<String> {
    public final CountryListActivity activity;

    public CountryListResponseListener(CountryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(String response) {
        if (response != null) {
            // A missing or mistyped key throws a JSONException, which jumps to the catch and skips
            // the adapter setup below. Items added before the failing entry stay in countries.
            try {
                JSONObject jObj = new JSONObject(response);
                int success = jObj.getInt("success");
                // When success is not 1, nothing is added, but the RecyclerView is still set up
                // from whatever countries already holds.
                if (success == 1) {
                    JSONArray countryArray = jObj.getJSONArray("country");
                    int count = countryArray.length();
                    for (int k = 0; k < count; k++) {
                        JSONObject jsonObject = countryArray.getJSONObject(k);
                        int is_street = jsonObject.getInt("is_street");
                        if (is_street == 1) {

                            CountryItem countryItem = new CountryItem();
                            countryItem.id = jsonObject.getInt("id");
                            countryItem.name  = jsonObject.getString("name");
                            countryItem .capital = jsonObject.getString("capital");
                            jsonObject.getString("url");
                            countryItem.latitude = jsonObject.getDouble("latitude");
                            countryItem.longitude = jsonObject.getDouble("longitude");
                            jsonObject.getInt("is_street");
                            countryItem.region = jsonObject.getString("region");
                            countryItem.type =  2;
                            countryItem.numberItems = jsonObject.getInt("numberitems");
                            activity.countries.add(countryItem);

                        }
                    }
                }
                activity.recyclerView.setLayoutManager(new LinearLayoutManager(
                        activity.getApplicationContext(), LinearLayoutManager.VERTICAL, false));
                activity.recyclerView.setHasFixedSize(true);
                // The sort runs before addSectionHeaders receives the list. For example, Chad,
                // Brazil, Benin arrive there as Benin, Brazil, Chad.
                Collections.sort(activity.countries, new CountryNameComparator());
                ArrayList items = CountryListActivity.addSectionHeaders(activity,
                        activity.countries);
                // Each response creates and stores a new adapter on the activity, replacing any
                // earlier one.
                activity.adapter = new CountryListAdapter(activity, items);
                activity.recyclerView.setAdapter(activity.adapter);
            } catch (JSONException e) {
                e.printStackTrace();
                activity.loadingLayout.setVisibility(View.GONE);
            }
        }
        activity.loadingLayout.setVisibility(View.GONE);
    }
}
