/*
 * Immutable wrapper of one LatLng, created by RouteLayer each time a selection is confirmed.
 */
package app.mapui;

import com.google.android.gms.maps.model.LatLng;

/**
 * A point of the measured route.
 */
public final class RoutePoint {
    public final LatLng latLng;

    public RoutePoint(LatLng latLng) {
        this.latLng = latLng;
    }
}
