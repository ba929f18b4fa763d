/*
 * Click listener bound to one MapsQiblaActivity that starts NearMeTypeActivity from it on every
 * click, whatever view was clicked.
 */
package app.location;

import android.content.Intent;
import android.view.View;

import com.draneza.roadmap.activities.MapsQiblaActivity;
import com.draneza.roadmap.activities.NearMeTypeActivity;

/**
 * Opens the near-me place types from the qibla screen.
 */
public final class NearbyClickListener implements View.OnClickListener {

    public final MapsQiblaActivity activity;

    public NearbyClickListener(MapsQiblaActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        // The stored activity is both the intent's package context and the caller of
        // startActivity.
        this.activity.startActivity(new Intent(this.activity, NearMeTypeActivity.class));
    }
}
