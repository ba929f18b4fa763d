/*
 * Asks Play services whether the device settings allow high-accuracy location. On success it reads
 * the platform's last known fix rather than waiting for a new one.
 */
package helpers;

import android.app.Activity;
import android.location.Location;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.tasks.OnFailureListener;

import app.map.controls.OnLocationFoundListener;

/**
 * The location settings check of the measuring screens: a high-accuracy request, always shown;
 * a failure goes to the screen's listener. When location is on, the device's last fix, if any,
 * goes to onFound.
 */
public final class LocationSettingsCheck {
    private LocationSettingsCheck() {
    }

    public static void run(Activity activity, OnFailureListener onFailure, OnLocationFoundListener onFound) {
        LocationSettingsRequest request = new LocationSettingsRequest.Builder()
                .addLocationRequest(LocationRequest.create().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY))
                .setAlwaysShow(true).build();
        LocationServices.getSettingsClient(activity).checkLocationSettings(request).addOnFailureListener(onFailure)
                .addOnSuccessListener(response -> {
                    // A new LocationTracker is made per success; with no cached fix or no
                    // permission, onFound is never called and no other callback follows.
                    Location fix = new LocationTracker(activity).location;
                    if (fix != null) {
                        onFound.onLocationFound(fix);
                    }
                });
    }
}
