package com.draneza.roadmap.activities;

import a4.OnSuccessListener;

/**
 * Success of the pre-API 23 settings check. Nothing more is needed.
 */
public final class SecondSettingsSuccessListener implements OnSuccessListener {
    @Override
    public final void b(Object locationSettingsResponse) {
    }
}
