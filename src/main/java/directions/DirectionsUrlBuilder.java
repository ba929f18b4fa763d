/*
 * Builds the request URL by formatting the coordinates, travel mode and key into one query string.
 */
package directions;

import com.google.android.gms.maps.model.LatLng;

import java.util.Locale;

/**
 * The Directions web service URL (JSON) from an origin to a destination for a travel mode.
 */
public final class DirectionsUrlBuilder {
    private DirectionsUrlBuilder() {
    }

    public static String build(LatLng origin, LatLng destination, String key, String mode) {
        // Locale.US keeps '.' as the decimal separator, so the comma between latitude and
        // longitude stays unambiguous. %f writes six decimals, so 48.1 becomes 48.100000, and
        // DRIVING becomes driving.
        return String.format(Locale.US,
                "https://maps.googleapis.com/maps/api/directions/json?origin=%f,%f&destination=%f,%f&mode=%s&key=%s",
                origin.latitude, origin.longitude, destination.latitude, destination.longitude,
                mode.toLowerCase(Locale.US), key);
    }
}
