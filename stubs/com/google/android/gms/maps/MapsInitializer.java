// Stand-in for the Google Maps SDK (a renderer and Play services host that is not rebuilt here).
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
    private MapsInitializer() {
    }

    public static synchronized int initialize(Context context) {
        // Always returns 0 and does no work, whereas the SDK first sets up Play services and its
        // renderer.
        return 0;
    }
}
