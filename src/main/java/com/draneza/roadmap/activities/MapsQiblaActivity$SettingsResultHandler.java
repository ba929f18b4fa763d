package com.draneza.roadmap.activities;

import a4.f_2;

/**
 * Success callback for the settings check below M; the response is ignored.
 */
public final class MapsQiblaActivity$SettingsResultHandler implements f_2 {
    @Override
    public final void b(Object settingsResponse) {
        // Nothing to do once the location settings are satisfied
    }
}
