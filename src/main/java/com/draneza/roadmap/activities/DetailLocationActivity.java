/*
 * Shows the same route summary and step list as the other detail screen, but first seeds the
 * travel-mode header from stored settings. onCreate reads TRAVEL_MODE from the "RATE_ROAD_MAP"
 * preferences and maps it to a localized upper-case label and matching icon. Next it parses the
 * JSON extra: routes, then legs, then steps. Each leg overwrites the header views, and steps from
 * all legs pile up in one list. Only the end address can be overridden by an extra; the start
 * address always comes from the JSON. Step travel modes later replace the label text but never the
 * icon, and the collected steps are handed to StepAdapter at the end.
 */
package com.draneza.roadmap.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapters.StepAdapter;

import com.draneza.roadmap.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import androidx.core.content.ContextCompat;

import models.Leg;
import models.Step;

public class DetailLocationActivity extends AppCompatActivity {
    public ArrayList<Step> steps;
    public TextView endAddressView;
    public TextView startAddressView;
    public TextView modeView;
    public RecyclerView recyclerView;
    public TextView distanceView, durationView;
    public SharedPreferences preferences;
    /**
     * End address override from the extras; non-empty replaces the leg's end_address in the
     * header.
     */
    public String endAddress = "";
    /**
     * Holds the preference value first, then its localized label, and finally the raw travel_mode
     * of the last parsed step.
     */
    public String travelMode = "Driving";
    public Leg leg;
    /**
     * Set only from the preference; parsing of steps never changes this icon.
     */
    public ImageView modeImageView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_location);

        preferences = getSharedPreferences("RATE_ROAD_MAP", MODE_PRIVATE);
        preferences.edit();

        // Defaults to "Driving" when the key is absent, which selects the driving label and car
        // icon below.
        this.travelMode = preferences.getString("TRAVEL_MODE", "Driving");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        this.endAddressView = (TextView) findViewById(R.id.tv_end_address);
        this.startAddressView = (TextView) findViewById(R.id.tv_start_address);
        this.modeView = (TextView) findViewById(R.id.tv_mode);
        this.modeImageView = (ImageView) findViewById(R.id.img_mode);
        this.distanceView = (TextView) findViewById(R.id.tv_distance);
        this.durationView = (TextView) findViewById(R.id.tv_mins);

        // The match ignores case; an unmatched value, e.g. "ferry", keeps its raw text and the
        // layout's default icon.
        if (this.travelMode.equalsIgnoreCase("driving")) {
            this.travelMode = getString(R.string._driving);
            this.modeImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_car_black_24dp));
        } else if (this.travelMode.equalsIgnoreCase("walking")) {
            this.travelMode = getString(R.string._walking);
            this.modeImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.baseline_directions_walk_black_24));
        } else if (this.travelMode.equalsIgnoreCase("bicycling")) {
            this.travelMode = getString(R.string._bicycling);
            this.modeImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.baseline_directions_bike_black_24));
        } else if (this.travelMode.equalsIgnoreCase("transit")) {
            this.travelMode = getString(R.string._transit);
            this.modeImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.baseline_directions_transit_black_24));
        }
        // The label is upper-cased only here; labels set later from steps keep their resource
        // casing.
        this.modeView.setText(this.travelMode.toUpperCase());
        steps = new ArrayList<>();
        Bundle bundle = getIntent().getExtras();
        JSONObject jsonObject = null;
        if (bundle != null) {
            String jsonString = bundle.getString("KEY_OBJECT");
            try {
                // The end address is read before parsing, so it is kept even when the JSON string
                // fails to parse.
                this.endAddress = bundle.getString("END_ADDRESS");
                jsonObject = new JSONObject(jsonString);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        try {
            // When jsonObject is null, nothing below runs and the header keeps the
            // preference-based mode with an empty step list.
            if (jsonObject != null && jsonObject.has("routes")) {
                JSONArray routes = jsonObject.getJSONArray("routes");
                int i = 0;
                for (; i < routes.length(); i++) {
                    JSONObject route = routes.getJSONObject(i);
                    if (route.has("legs")) {
                        JSONArray legs = route.getJSONArray("legs");
                        int j = 0;
                        for (; j < legs.length(); j++) {
                            JSONObject legj = legs.getJSONObject(j);
                            this.leg = new Leg();
                            if (legj.has("start_address")) {
                                // The start address has no override here and is always taken from
                                // the leg.
                                this.leg.startAddress = legj.getString("start_address");
                                this.startAddressView.setText(this.leg.startAddress);
                            }
                            if (legj.has("end_address")) {
                                // For example, END_ADDRESS "Home" shows "Home" even when the leg
                                // carries a full street address.
                                if (!this.endAddress.equals("")) {
                                    this.endAddressView.setText(this.endAddress);
                                } else {
                                    this.leg.endAddress = legj.getString("end_address");
                                    this.endAddressView.setText(this.leg.endAddress);
                                }
                            }

                            if (legj.has("distance")) {
                                // Uses the nested "text" string; a missing key throws
                                // JSONException and stops all further parsing.
                                JSONObject distance = legj.getJSONObject("distance");
                                this.leg.distance = distance.getString("text");
                                this.distanceView.setText(this.leg.distance);
                            }
                            if (legj.has("duration")) {
                                JSONObject duration = legj.getJSONObject("duration");
                                this.leg.duration = duration.getString("text");
                                this.durationView.setText(this.leg.duration);
                            }
                            if (legj.has("steps")) {
                                // The local array shadows the steps field; rows are added to
                                // this.steps.
                                JSONArray steps = legj.getJSONArray("steps");
                                int k = 0;
                                for (; k < steps.length(); k++) {
                                    Step step = new Step();
                                    JSONObject stepk = steps.getJSONObject(k);
                                    // Absent step keys become "" so each step still produces a
                                    // row.
                                    step.address = stepk.has("html_instructions") ? stepk.getString("html_instructions") : "";
                                    // Overwritten each step, so only the leg's last step decides
                                    // the mode label below.
                                    this.travelMode = stepk.has("travel_mode") ? stepk.getString("travel_mode") : "";
                                    this.travelMode = stepk.has("travel_mode") ? stepk.getString("travel_mode") : "";
                                    step.duration = stepk.has("duration") ? stepk.getJSONObject("duration").getString("text") : "";
                                    step.distance = stepk.has("distance") ? stepk.getJSONObject("distance").getString("text") : "";
                                    step.maneuver = stepk.has("maneuver") ? stepk.getString("maneuver") : "";
                                    this.steps.add(step);
                                }
                            }

                            // An empty mode leaves the preference-derived label in place;
                            // otherwise it is replaced by a localized label or the raw mode.
                            if (!this.travelMode.equals("")) {
                                if (this.travelMode.equalsIgnoreCase("driving")) {
                                    this.modeView.setText(getString(R.string._driving));
                                } else if (this.travelMode.equalsIgnoreCase("walking")) {
                                    this.modeView.setText(getString(R.string._walking));
                                } else if (this.travelMode.equalsIgnoreCase("bicycling")) {
                                    this.modeView.setText(getString(R.string._bicycling));
                                } else if (this.travelMode.equalsIgnoreCase("transit")) {
                                    this.modeView.setText(getString(R.string._transit));
                                } else {
                                    this.modeView.setText(this.travelMode);
                                }
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The adapter is built after parsing so it receives the full list; setHasFixedSize assumes
        // rows do not change the RecyclerView's size.
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(new StepAdapter(this.steps));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only the Up arrow closes the screen, but every item returns true and so is treated as
        // handled.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }
}
