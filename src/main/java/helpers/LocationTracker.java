/*
 * Queries the LocationManager once, in the constructor; the fields are never refreshed afterwards.
 */
package helpers;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * The device's last known fix from the platform LocationManager (GPS first, then network).
 * canGetLocation is false when no provider is enabled; without a fix the coordinates are 0.
 */
public class LocationTracker {
    public boolean canGetLocation;
    public Location location;

    public LocationTracker(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // GPS is tried first; the null check keeps its fix when both providers have one and falls
        // back to network only when GPS has none.
        for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (manager.isProviderEnabled(provider)) {
                // Set for any enabled provider, even when no fix or permission follows.
                canGetLocation = true;
                try {
                    if (location == null) {
                        location = manager.getLastKnownLocation(provider);
                    }
                } catch (SecurityException e) {
                    // No location permission: no fix.
                }
            }
        }
    }

    public double getLatitude() {
        // 0 also comes back when there is no fix, which callers cannot tell apart from a real
        // position on the equator or the prime meridian.
        return location == null ? 0 : location.getLatitude();
    }

    public double getLongitude() {
        return location == null ? 0 : location.getLongitude();
    }
}
