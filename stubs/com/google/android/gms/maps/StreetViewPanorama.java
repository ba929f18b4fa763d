// Stand-in for the Google Maps SDK (a renderer and Play services host that is not rebuilt here).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public class StreetViewPanorama {
    private LatLng position;

    public void setPosition(LatLng position) {
        // The position is only stored; the SDK instead loads the nearest panorama.
        this.position = position;
    }

    /** Where the panorama stands (the stand-in's view of its state). */
    public LatLng getPosition() {
        return position;
    }
}
