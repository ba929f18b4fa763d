package com.draneza.roadmap.activities;

import com.google.android.gms.tasks.OnCanceledListener;

import android.util.Log;

/**
 * Logs a cancelled settings check from the API 23+ branch of MyLocationActivity.onMapReady.
 */
public final class FirstSettingsCancelListener implements OnCanceledListener {
    @Override
    public final void onCanceled() {
        Log.e("GPS", "checkLocationSettings -> onCanceled");
    }
}
