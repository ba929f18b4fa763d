/*
 * A Robolectric shadow that replaces Geocoder's name search and reverse lookup with GET requests
 * to the maps web-service paths. The JSON "results" array of the reply is mapped into Address
 * objects. If no server answers, openStream throws an IOException, which reaches the app just as
 * the platform geocoder's own failures do.
 */
package com.draneza.roadmap;

import android.location.Address;
import android.location.Geocoder;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The device's geocoder on this host (robolectric.properties): it asks the local web-service
 * replacement, as the platform geocoder asks its provider with the platform's own key. Without the
 * server it fails as offline.
 */
@Implements(Geocoder.class)
public class ServerGeocoder {

    @Implementation
    protected List<Address> getFromLocationName(String name, int maxResults) throws IOException {
        // The name is URL-encoded, so "Eiffel Tower" is sent as "Eiffel+Tower".
        return ask("place/textsearch/json?query=" + URLEncoder.encode(name, StandardCharsets.UTF_8), maxResults);
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws IOException {
        // Locale.US forces a decimal point regardless of the default locale. %f keeps six
        // decimals, so 48.8584, 2.2945 becomes "48.858400,2.294500".
        return ask(String.format(Locale.US, "geocode/json?latlng=%f,%f", latitude, longitude), maxResults);
    }

    private static List<Address> ask(String query, int maxResults) throws IOException {
        List<Address> found = new ArrayList<>();
        // Each query already contains its "?" part, which is why the key is appended with "&".
        try (InputStream in = new URL("https://maps.googleapis.com/maps/api/" + query + "&key=platform").openStream()) {
            JSONArray results = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("results");
            for (int i = 0; i < Math.min(maxResults, results.length()); i++) {
                JSONObject result = results.getJSONObject(i);
                JSONObject at = result.getJSONObject("geometry").getJSONObject("location");
                Address address = new Address(Locale.getDefault());
                address.setAddressLine(0, result.getString("formatted_address"));
                address.setLatitude(at.getDouble("lat"));
                address.setLongitude(at.getDouble("lng"));
                found.add(address);
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        return found;
    }
}
