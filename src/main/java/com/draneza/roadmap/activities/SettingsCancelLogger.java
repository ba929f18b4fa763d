/*
 * Logs a cancelled location-settings check at error level under the tag GPS; nothing else happens,
 * so no retry or message follows.
 */
package com.draneza.roadmap.activities;

import com.google.android.gms.tasks.OnCanceledListener;

import android.util.Log;

/**
 * Cancel callback for the settings check below M; it only logs.
 */
public final class SettingsCancelLogger implements OnCanceledListener {
    @Override
    public final void onCanceled() {
        Log.e("GPS", "checkLocationSettings -> onCanceled");
    }
}
