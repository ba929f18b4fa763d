package com.draneza.roadmap.activities;

import a4.OnSuccessListener;

/**
 * Success of the API 23+ settings check. Nothing more is needed.
 */
public final class FirstSettingsSuccessListener implements OnSuccessListener {
    @Override
    public final void b(Object locationSettingsResponse) {
    }
}
