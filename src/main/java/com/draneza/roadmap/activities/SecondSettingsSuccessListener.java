/*
 * Success callback for the pre-API 23 location settings check in MyLocationActivity.onMapReady; it
 * does nothing with the response.
 */
package com.draneza.roadmap.activities;

import com.google.android.gms.tasks.OnSuccessListener;

public final class SecondSettingsSuccessListener implements OnSuccessListener {
    @Override
    public final void onSuccess(Object locationSettingsResponse) {
    }
}
