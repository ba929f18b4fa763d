package helpers;

import android.app.Activity;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.tasks.OnFailureListener;

/**
 * The location settings check of the measuring screens: a high-accuracy request, always shown;
 * a failure goes to the screen's listener.
 */
public final class LocationSettingsCheck {
    private LocationSettingsCheck() {
    }

    public static void run(Activity activity, OnFailureListener onFailure) {
        LocationSettingsRequest request = new LocationSettingsRequest.Builder()
                .addLocationRequest(LocationRequest.create().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY))
                .setAlwaysShow(true).build();
        LocationServices.getSettingsClient(activity).checkLocationSettings(request).addOnFailureListener(onFailure);
    }
}
