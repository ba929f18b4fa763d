package app.mapui;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

/**
 * The point picker on the map: the point under the cross in the map's centre is added to the route
 * when confirmed. overlay is the map the route is drawn on.
 */
public final class RouteLayer {
    public final GoogleMap overlay;
    private final RouteTracker tracker;
    private LatLng selected;

    public RouteLayer(GoogleMap overlay, RouteTracker tracker) {
        this.overlay = overlay;
        this.tracker = tracker;
    }

    public void confirmSelection() {
        selected = overlay.getCameraPosition().target;
        tracker.add(new RoutePoint(selected));
    }

    public LatLng getLatLongiSelected() {
        return selected;
    }

    public void reset() {
        selected = null;
        tracker.clear();
    }
}
