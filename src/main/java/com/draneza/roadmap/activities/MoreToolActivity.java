/*
 * Wires the back icon to finish and each of four entries to start its screen through one helper.
 */
package com.draneza.roadmap.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.draneza.roadmap.R;

/**
 * More tools: one entry each for my location, find route, near me and the privacy policy.
 */
public class MoreToolActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_tool);
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
        open(R.id.ll_my_location, MyLocationActivity.class);
        open(R.id.ll_find_route, FindRouteActivity.class);
        open(R.id.ll_near_me, NearMeTypeActivity.class);
        open(R.id.ll_privacy_policy, PrivacyPolicyActivity.class);
    }

    private void open(int entry, Class<?> screen) {
        // Every entry id must exist in the layout, because findViewById would otherwise return
        // null and setting the listener would throw; the activity is the intent's context.
        findViewById(entry).setOnClickListener(v -> startActivity(new Intent(this, screen)));
    }
}
