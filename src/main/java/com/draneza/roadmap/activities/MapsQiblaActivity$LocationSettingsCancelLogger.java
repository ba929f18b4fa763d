package com.draneza.roadmap.activities;

import a4.c_2;

import android.util.Log;

/**
 * Cancel callback for the settings check on M and later; it only logs.
 */
public final class MapsQiblaActivity$LocationSettingsCancelLogger implements c_2 {
    @Override
    public final void a() {
        Log.e("GPS", "checkLocationSettings -> onCanceled");
    }
}
