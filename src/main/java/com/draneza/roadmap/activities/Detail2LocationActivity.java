/*
 * Shows a route summary and a scrolling list of turn-by-turn steps, built from a directions-style
 * JSON string passed in the launching intent. onCreate first binds the header views. It then reads
 * the JSON and optional start and end address overrides from the extras, and walks routes, then
 * legs, then steps. Each leg overwrites the header texts, so with several legs the last one parsed
 * stays visible, while the steps of every leg pile up in one shared list. That list goes to
 * StepAdapter only after parsing ends, so a JSONException partway through still shows the steps
 * read before it. The Up arrow closes the screen.
 */
package com.draneza.roadmap.activities;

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

import models.Leg;
import models.Step;

public class Detail2LocationActivity extends AppCompatActivity {
    public RecyclerView recyclerView;
    /**
     * Holds the steps of every leg of every route in parse order; it is filled in onCreate before
     * the adapter is built from it.
     */
    public ArrayList<Step> steps;
    public TextView endAddressView;
    public TextView startAddressView;
    public TextView modeView;
    public TextView distanceView, durationView;
    /**
     * These are address overrides from the extras: a non-empty value is shown in place of the
     * leg's own address.
     */
    public String endAddress = "", startAddress = "";
    /**
     * Ends up holding the travel_mode of the last step parsed, or "" when that step has none.
     */
    public String travelMode = "";
    /**
     * Replaced for every leg, so after parsing it refers to the last leg read.
     */
    public Leg leg;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_location);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Enables the Up arrow, which onOptionsItemSelected turns into finish().
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        this.endAddressView = (TextView) findViewById(R.id.tv_end_address);
        this.startAddressView = (TextView) findViewById(R.id.tv_start_address);
        this.modeView = (TextView) findViewById(R.id.tv_mode);
        ImageView modeImageView = (ImageView) findViewById(R.id.img_mode);
        this.distanceView = (TextView) findViewById(R.id.tv_distance);
        this.durationView = (TextView) findViewById(R.id.tv_mins);

        steps = new ArrayList<>();
        Bundle bundle = getIntent().getExtras();
        JSONObject jsonObject = null;
        if (bundle != null) {
            String jsonString = bundle.getString("KEY_OBJECT");
            try {
                jsonObject = new JSONObject(jsonString);
                // The address extras are read only after the JSON parses, so on a JSONException
                // both overrides stay "".
                this.endAddress = bundle.getString("END_ADDRESS");
                this.startAddress = bundle.getString("START_ADDRESS");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        try {
            // jsonObject stays null when there are no extras or the string failed to parse;
            // parsing is then skipped, leaving the layout's header text and an empty list.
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
                            // A fresh Leg is made per leg, and only fields whose keys exist are
                            // set, so absent keys leave fields unset and views unchanged.
                            this.leg = new Leg();
                            if (legj.has("start_address")) {
                                // When the extra supplies the address, leg.startAddress is left unset.
                                if (!startAddress.equals("")) {
                                    startAddressView.setText(startAddress);
                                } else {
                                    this.leg.startAddress = legj.getString("start_address");
                                    this.startAddressView.setText(this.leg.startAddress);
                                }
                            }

                            if (legj.has("end_address")) {
                                if (!endAddress.equals("")) {
                                    this.endAddressView.setText(endAddress);
                                } else {
                                    this.leg.endAddress = legj.getString("end_address");
                                    this.endAddressView.setText(this.leg.endAddress);
                                }
                            }
                            // Distance and duration come from the nested object's "text" string; a
                            // missing "text" throws JSONException, which abandons all remaining
                            // legs and routes.
                            if (legj.has("distance")) {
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
                                // This local array shadows the steps field, so this.steps is the
                                // list being filled.
                                JSONArray steps = legj.getJSONArray("steps");
                                int k = 0;
                                for (; k < steps.length(); k++) {
                                    Step step = new Step();
                                    JSONObject stepk = steps.getJSONObject(k);
                                    // Missing step keys become "" instead of throwing, so a sparse
                                    // step still yields a list row.
                                    step.address = stepk.has("html_instructions") ? stepk.getString("html_instructions") : "";
                                    // This is overwritten on every step, so after the loop it
                                    // reflects only the leg's last step.
                                    this.travelMode = stepk.has("travel_mode") ? stepk.getString("travel_mode") : "";
                                    this.travelMode = stepk.has("travel_mode") ? stepk.getString("travel_mode") : "";
                                    step.duration = stepk.has("duration") ? stepk.getJSONObject("duration").getString("text") : "";
                                    step.distance = stepk.has("distance") ? stepk.getJSONObject("distance").getString("text") : "";
                                    step.maneuver = stepk.has("maneuver") ? stepk.getString("maneuver") : "";
                                    this.steps.add(step);
                                }
                            }

                            // Show the localized label of the last step's travel mode
                            if (!this.travelMode.equals("")) {
                                TextView modeTextView;
                                String modeText;
                                // The match ignores case, so "DRIVING" and "driving" give the same
                                // label; an unknown mode is shown as its raw value. When
                                // travelMode is "", modeView keeps the previous leg's label.
                                if (this.travelMode.equalsIgnoreCase("driving")) {
                                    modeTextView = this.modeView;
                                    modeText = getString(R.string._driving);
                                } else if (this.travelMode.equalsIgnoreCase("walking")) {
                                    modeTextView = this.modeView;
                                    modeText = getString(R.string._walking);
                                } else if (this.travelMode.equalsIgnoreCase("bicycling")) {
                                    modeTextView = this.modeView;
                                    modeText = getString(R.string._bicycling);
                                } else if (this.travelMode.equalsIgnoreCase("transit")) {
                                    modeTextView = this.modeView;
                                    modeText = getString(R.string._transit);
                                } else {
                                    modeTextView = this.modeView;
                                    modeText = this.travelMode;
                                }

                                modeTextView.setText(modeText);
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The adapter is attached after parsing so it sees the complete list; setHasFixedSize
        // assumes row changes do not resize the RecyclerView.
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(new StepAdapter(this.steps));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only the Up arrow finishes the activity, yet true is returned for every item, so every
        // menu selection counts as handled.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }
}
