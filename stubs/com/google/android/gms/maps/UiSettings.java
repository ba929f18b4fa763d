// Stand-in for the Google Maps SDK (a renderer and Play services host that is not rebuilt here).
package com.google.android.gms.maps;

public final class UiSettings {
    private boolean compass;
    private boolean zoomControls;
    private boolean myLocationButton;

    /**
     * These settings are only stored, so no map control appears or hides.
     */
    public void setCompassEnabled(boolean enabled) {
        compass = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButton = enabled;
    }
}
