/*
 * Service that also acts as a location listener, holding a Location and exposing its coordinates.
 * All listener callbacks are empty, and onBind returns null, so clients cannot bind to it.
 */
package app.location;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

public final class LocationService extends Service implements LocationListener {

    public Context context;
    public boolean gpsEnabled = false;
    public boolean networkEnabled = false;
    public Location location;
    public double latitude;
    public double longitude;
    public LocationManager locationManager;

    /**
     * Refreshes the cached latitude from location when one is held; otherwise it returns the
     * previous value, or 0.0 if none was ever read. getLongitude works the same way.
     */
    public final double getLatitude() {
        Location location = this.location;
        if (location != null) {
            this.latitude = location.getLatitude();
        }
        return this.latitude;
    }

    public final double getLongitude() {
        Location location = this.location;
        if (location != null) {
            this.longitude = location.getLongitude();
        }
        return this.longitude;
    }

    public void onLocationChanged(Location lat) {
    }

    public void onProviderDisabled(String provider) {
    }

    public void onProviderEnabled(String provider) {
    }

    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    public IBinder onBind(Intent intent) {
        return null;
    }
}
