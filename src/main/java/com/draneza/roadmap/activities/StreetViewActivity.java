/*
 * Shows a full-screen Street View panorama at a location passed in through the intent as LATTITUDE
 * and LONGTITUDE extras. The StreetViewPanoramaView is created in code, and each activity
 * lifecycle callback is forwarded to it. Its saved state is nested in the outer bundle under
 * StreetViewBundleKey. Pressing back finishes with RESULT_OK.
 */
package com.draneza.roadmap.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.StreetViewPanoramaOptions;
import com.google.android.gms.maps.StreetViewPanoramaView;
import com.google.android.gms.maps.model.LatLng;

public class StreetViewActivity extends AppCompatActivity {
    /**
     * Fallback position, replaced in onCreate by the intent's coordinates.
     */
    public LatLng defaultLocation = new LatLng(-33.87365d, 151.20689d);
    public StreetViewPanoramaView panoramaView;

    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StreetViewPanoramaOptions options = new StreetViewPanoramaOptions();
        Intent intent = getIntent();
        if (intent != null) {
            try {
                // A missing extra reads as 0.0, so an intent without coordinates opens the
                // panorama at 0,0.
                double longtitude = intent.getDoubleExtra("LONGTITUDE", 0.0d);
                double lattitude = intent.getDoubleExtra("LATTITUDE", 0.0d);
                this.defaultLocation = new LatLng(lattitude, longtitude);
            } catch (Exception e) {
                finish();
            }
        } else {
            // finish does not return from this method, so the panorama view is still built below,
            // which the later lifecycle callbacks rely on.
            finish();
        }
        // On recreation no position is set, leaving the view to the panorama's restored state.
        if (savedInstanceState == null) {
            options.position(this.defaultLocation);
        }
        this.panoramaView = new StreetViewPanoramaView(this, options);
        addContentView(this.panoramaView, new ViewGroup.LayoutParams(-1, -1));
        Bundle mapViewSavedInstanceState = savedInstanceState != null ? savedInstanceState.getBundle("StreetViewBundleKey") : null;
        StreetViewPanoramaView streetViewPanoramaView = this.panoramaView;
        StrictMode.ThreadPolicy allowAllVmPolicy = StrictMode.getThreadPolicy();
        // The panorama's onCreate runs with all StrictMode thread checks off; the finally block
        // restores the previous policy even if it throws.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(allowAllVmPolicy).permitAll().build());
        try {
            streetViewPanoramaView.onCreate(mapViewSavedInstanceState);
        } finally {
            StrictMode.setThreadPolicy(allowAllVmPolicy);
        }
    }

    public final void onResume() {
        // The panorama resumes before super.onResume.
        this.panoramaView.onResume();
        super.onResume();
    }

    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // An existing nested bundle is reused, or else one is created, so the panorama always has
        // a bundle to write into.
        Bundle mapViewSaveState = outState.getBundle("StreetViewBundleKey");
        if (mapViewSaveState == null) {
            mapViewSaveState = new Bundle();
            outState.putBundle("StreetViewBundleKey", mapViewSaveState);
        }
        this.panoramaView.onSaveInstanceState(mapViewSaveState);
    }

    public final void onPause() {
        this.panoramaView.onPause();
        super.onPause();
    }

    public final void onDestroy() {
        this.panoramaView.onDestroy();
        super.onDestroy();
    }

    public void onBackPressed() {
        setResult(-1);
        finish();
    }
}
