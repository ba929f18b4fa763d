/*
 * Checks fine location and, when it is missing, starts the system permission request for both fine
 * and coarse location.
 */
package app.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * The location permission check of the my-location screen.
 */
public final class AppUtils {
    private AppUtils() {
    }

    /**
     * @return true when fine location is granted; otherwise asks for fine and coarse location with
     *         the request code and returns false
     */
    public static boolean checkPermission(Activity activity, int requestCode) {
        // Coarse location alone does not count, so it still leads to a request.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, new String[] {Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION}, requestCode);
        // false means not granted yet; the answer arrives later in the activity's
        // onRequestPermissionsResult with the same request code.
        return false;
    }
}
