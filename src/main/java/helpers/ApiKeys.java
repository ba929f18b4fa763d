/*
 * Gives each network caller its key through a static accessor that returns a constant string, so
 * changing a key means editing only this class.
 */
package helpers;

/**
 * The web service keys: Places for the address searches, Maps for geocoding and directions
 * (placeholders: the real keys are the publisher's).
 */
public final class ApiKeys {
    private ApiKeys() {
    }

    public static String startSearchKey() {
        return "YOUR_PLACES_API_KEY_1";
    }

    public static String endSearchKey() {
        return "YOUR_PLACES_API_KEY_2";
    }

    /** The Geocoding and Directions key. */
    public static String getMapsApiKey() {
        return "YOUR_MAPS_API_KEY";
    }
}
