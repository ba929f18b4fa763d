// Stand-in for the Google Maps SDK (a renderer and Play services host that is not rebuilt here).
package com.google.android.gms.maps;

public interface OnStreetViewPanoramaReadyCallback {
    void onStreetViewPanoramaReady(StreetViewPanorama panorama);
}
