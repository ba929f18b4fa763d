/*
 * Pairs a GoogleMap with a RouteTracker: confirming appends the camera target as a route point and
 * remembers it, and reset forgets it and empties the route.
 */
package app.mapui;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

/**
 * The point picker on the map: the point under the cross in the map's centre is added to the route
 * when confirmed, on the map the route is drawn on.
 */
public final class RouteLayer {
    public final GoogleMap map;
    private final RouteTracker tracker;
    private LatLng selected;

    public RouteLayer(GoogleMap map, RouteTracker tracker) {
        this.map = map;
        this.tracker = tracker;
    }

    public void confirmSelection() {
        // Each confirmation appends a new point, even one equal to the last.
        selected = map.getCameraPosition().target;
        tracker.add(new RoutePoint(selected));
    }

    /**
     * Null before the first confirmation and after reset.
     */
    public LatLng getLatLongiSelected() {
        return selected;
    }

    public void reset() {
        selected = null;
        tracker.clear();
    }
}
