package com.draneza.roadmap.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.ViewGroup;

import compat.CompatActivity;

import com.google.android.gms.maps.StreetViewPanoramaOptions;
import com.google.android.gms.maps.model.LatLng;

import lifecycle.CreateWork;
import lifecycle.LifecycleHelper;
import lifecycle.PanoramaDelegate;
import lifecycle.ResumeWork;

import streetview.PanoramaView;

public class StreetViewActivity extends CompatActivity {
    /**
     * This fallback only survives when there is no intent, and that path also finishes. Missing
     * extras give 0.0, so the location becomes LatLng(0, 0).
     */
    public LatLng defaultLocation = new LatLng(-33.87365d, 151.20689d);
    public PanoramaView panoramaView;

    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StreetViewPanoramaOptions options = new StreetViewPanoramaOptions();
        Boolean bool = Boolean.TRUE;
        options.n = bool;
        options.m = bool;
        options.k = bool;
        options.l = bool;
        Intent intent = getIntent();
        if (intent != null) {
            try {
                // The misspelled keys must match whatever the sender uses, letter for letter.
                double longtitude = intent.getDoubleExtra("LONGTITUDE", 0.0d);
                double lattitude = intent.getDoubleExtra("LATTITUDE", 0.0d);
                this.defaultLocation = new LatLng(lattitude, longtitude);
            } catch (Exception e) {
                // finish() does not return from onCreate, so the panorama below is still built.
                finish();
            }
        } else {
            finish();
        }
        // The start position is set only on a fresh launch. On recreation the panorama restores
        // from the bundle under "StreetViewBundleKey".
        if (savedInstanceState == null) {
            options.i = this.defaultLocation;
        }
        this.panoramaView = new PanoramaView(this, options);
        // -1 is MATCH_PARENT in both directions, so the panorama fills the window.
        addContentView(this.panoramaView, new ViewGroup.LayoutParams(-1, -1));
        Bundle mapViewSavedInstanceState = savedInstanceState != null ? savedInstanceState.getBundle("StreetViewBundleKey") : null;
        PanoramaView streetViewPanoramaView = this.panoramaView;
        // The thread policy is relaxed only while the panorama is created. The finally block puts
        // the previous policy back even if creation throws.
        StrictMode.ThreadPolicy allowAllVmPolicy = StrictMode.getThreadPolicy();
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(allowAllVmPolicy).permitAll().build());
        try {
            LifecycleHelper delegate = streetViewPanoramaView.helper;
            delegate.run(mapViewSavedInstanceState, new CreateWork(delegate, mapViewSavedInstanceState));
            // No lifecycle delegate after create means the panorama could not start, so the
            // unavailable view is shown.
            if (streetViewPanoramaView.helper.lifecycleDelegate == null) {
                LifecycleHelper.showUnavailable(streetViewPanoramaView);
            }
        } finally {
            StrictMode.setThreadPolicy(allowAllVmPolicy);
        }
    }

    public final void onResume() {
        LifecycleHelper delegate = this.panoramaView.helper;
        // Resume work is dispatched before super.onResume.
        delegate.run(null, new ResumeWork(delegate));
        super.onResume();
    }

    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The existing nested bundle is reused, so nothing else already saved under this key is
        // replaced.
        Bundle mapViewSaveState = outState.getBundle("StreetViewBundleKey");
        if (mapViewSaveState == null) {
            mapViewSaveState = new Bundle();
            outState.putBundle("StreetViewBundleKey", mapViewSaveState);
        }
        LifecycleHelper delegate = this.panoramaView.helper;
        if (delegate.lifecycleDelegate != null) {
            delegate.lifecycleDelegate.saveInstanceState(mapViewSaveState);
        } else if (delegate.savedState != null) {
            mapViewSaveState.putAll(delegate.savedState);
        }
    }

    public final void onPause() {
        LifecycleHelper delegate = this.panoramaView.helper;
        PanoramaDelegate streetViewLifecycleDelegate = delegate.lifecycleDelegate;
        if (streetViewLifecycleDelegate != null) {
            streetViewLifecycleDelegate.onPause();
        } else {
            delegate.trimStates(5);
        }
        super.onPause();
    }

    public final void onDestroy() {
        LifecycleHelper delegate = this.panoramaView.helper;
        PanoramaDelegate streetViewLifecycleDelegate = delegate.lifecycleDelegate;
        if (streetViewLifecycleDelegate != null) {
            streetViewLifecycleDelegate.onDestroy();
        } else {
            delegate.trimStates(1);
        }
        super.onDestroy();
    }

    public void onBackPressed() {
        // -1 is RESULT_OK, so leaving with back reports success to the caller rather than the
        // default cancel.
        setResult(-1);
        finish();
    }
}
