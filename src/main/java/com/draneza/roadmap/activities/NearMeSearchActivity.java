/*
 * Reads the type and radius extras, gets a fix from LocationTracker and sends one nearby search
 * through the shared Volley queue. The response goes to showPlaces, which rebuilds the places rows
 * that the SimpleAdapter maps into two-line list items. messageView shows progress, errors or the
 * empty state.
 */
package com.draneza.roadmap.activities;

import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.toolbox.StringRequest;
import com.draneza.roadmap.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import helpers.ApiKeys;
import helpers.LocationTracker;
import helpers.VolleySingleton;

import models.NearMeType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the places of the chosen type (extra TYPE_MAP) within the radius in metres (extra RADIUS)
 * around the current fix, from the Places nearby search.
 */
public class NearMeSearchActivity extends AppCompatActivity {
    public final ArrayList<Map<String, String>> places = new ArrayList<>();
    public SimpleAdapter adapter;
    public TextView messageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_near_me_search);
        NearMeType type = (NearMeType) getIntent().getSerializableExtra("TYPE_MAP");
        // Defaults to 0 when the extra is missing.
        double radius = getIntent().getDoubleExtra("RADIUS", 0);
        ((TextView) findViewById(R.id.tv_title)).setText(type.name);
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
        messageView = findViewById(R.id.tv_message);
        adapter = new SimpleAdapter(this, places, android.R.layout.simple_list_item_2,
                new String[] {"name", "detail"}, new int[] {android.R.id.text1, android.R.id.text2});
        ((ListView) findViewById(R.id.list_places)).setAdapter(adapter);
        LocationTracker tracker = new LocationTracker(this);
        // Without a fix, only the enable-location message is shown and no request is sent.
        if (!tracker.canGetLocation) {
            messageView.setText(R.string.enable_location);
            return;
        }
        double lat = tracker.getLatitude();
        double lng = tracker.getLongitude();
        // Math.round gives a long for %d, so a radius of 1500.4 becomes radius=1500; Locale.US
        // keeps dots in the coordinates.
        String url = String.format(Locale.US,
                "https://maps.googleapis.com/maps/api/place/nearbysearch/json?location=%f,%f&radius=%d&type=%s&key=%s",
                lat, lng, Math.round(radius), type.type, ApiKeys.startSearchKey());
        messageView.setText(R.string.searching_location);
        // Volley delivers both callbacks on the main thread, so they can update views directly.
        VolleySingleton.getInstance().requestQueue.add(new StringRequest(url,
                response -> showPlaces(response, lat, lng),
                error -> messageView.setText(R.string.network_occured)));
    }

    public void showPlaces(String response, double lat, double lng) {
        // Rows are rebuilt from scratch for each response.
        places.clear();
        try {
            JSONArray results = new JSONObject(response).getJSONArray("results");
            for (int i = 0; i < results.length(); i++) {
                JSONObject place = results.getJSONObject(i);
                JSONObject at = place.getJSONObject("geometry").getJSONObject("location");
                float[] metres = new float[1];
                // distanceBetween writes the distance in metres into metres[0].
                Location.distanceBetween(lat, lng, at.getDouble("lat"), at.getDouble("lng"), metres);
                Map<String, String> row = new HashMap<>();
                row.put("name", place.getString("name"));
                // A missing vicinity becomes empty text; vicinity Main Street at 249.6 m gives
                // "Main Street · 250 m".
                row.put("detail", place.optString("vicinity") + " · " + Math.round(metres[0]) + " m");
                places.add(row);
            }
        } catch (JSONException e) {
            // Any malformed entry discards all rows, including ones parsed before it, so a partial
            // list never shows.
            places.clear();
        }
        adapter.notifyDataSetChanged();
        // The message text is always replaced, but it is visible only when no place remains.
        messageView.setText(R.string.no_places_found);
        messageView.setVisibility(places.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
