package com.draneza.roadmap.activities;

import a4.c_2;

import android.util.Log;

/**
 * Cancel callback for the settings check below M; it only logs.
 */
public final class MapsQiblaActivity$SettingsCancelLogger implements c_2 {
    @Override
    public final void a() {
        Log.e("GPS", "checkLocationSettings -> onCanceled");
    }
}
