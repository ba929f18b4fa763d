/*
 * Writes one error-level log line under the tag GPS when the settings check task is canceled;
 * nothing else reacts.
 */
package com.draneza.roadmap.activities;

import com.google.android.gms.tasks.OnCanceledListener;

import android.util.Log;

/**
 * Cancel callback for the settings check on M and later; it only logs.
 */
public final class LocationSettingsCancelLogger implements OnCanceledListener {
    @Override
    public final void onCanceled() {
        Log.e("GPS", "checkLocationSettings -> onCanceled");
    }
}
