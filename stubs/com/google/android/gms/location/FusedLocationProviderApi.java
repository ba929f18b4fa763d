// Stand-in for Google Play services location (a device and Play services host that is not rebuilt here).
// Fixes are handed on from the platform LocationManager: the last known fix at once, then every
// new fix of each enabled provider, on the main looper, until the listener is removed.
package com.google.android.gms.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderApi {
    private final Map<LocationListener, android.location.LocationListener> forwards = new HashMap<>();

    @SuppressLint("MissingPermission")
    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
        LocationManager manager = (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
        Location last = null;
        android.location.LocationListener forward = forwards.computeIfAbsent(listener, l -> l::onLocationChanged);
        for (String provider : manager.getProviders(true)) {
            // Only the request's interval is used; priority and fastest interval are ignored here,
            // unlike the fused provider.
            manager.requestLocationUpdates(provider, request.getInterval(), 0f, forward, Looper.getMainLooper());
            Location fix = manager.getLastKnownLocation(provider);
            if (fix != null && (last == null || fix.getTime() > last.getTime())) {
                last = fix;
            }
        }
        if (last != null) {
            Location first = last;
            new Handler(Looper.getMainLooper()).post(() -> listener.onLocationChanged(first));
        }
    }

    public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        android.location.LocationListener forward = forwards.remove(listener);
        if (forward != null) {
            ((LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE)).removeUpdates(forward);
        }
    }
}
