package helpers;

/**
 * The Places web service keys of the address searches (placeholders: the real keys are the
 * publisher's).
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
}
