/*
 * Fills the success slot of a location-settings check with an empty callback, so a satisfied check
 * causes no action from this class.
 */
package com.draneza.roadmap.activities;

import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Success callback for the settings check below M; the response is ignored.
 */
public final class SettingsResultHandler implements OnSuccessListener<LocationSettingsResponse> {
    @Override
    public final void onSuccess(LocationSettingsResponse settingsResponse) {
        // Nothing to do once the location settings are satisfied
    }
}
