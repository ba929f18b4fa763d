/*
 * Flattens each route of a Directions JSON reply into one ordered list of points. Every leg's
 * steps are walked in order, and each step's encoded polyline is decoded and appended.
 */
package parsing;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.PolyUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a Directions reply: each route becomes the list of its points ("lat", "lng"), decoded from
 * the polylines of its steps.
 */
public final class DirectionsJsonParser {
    private DirectionsJsonParser() {
    }

    public static ArrayList<List<HashMap<String, String>>> parseRoutes(JSONObject reply) throws JSONException {
        ArrayList<List<HashMap<String, String>>> routes = new ArrayList<>();
        // A missing routes, legs, steps or polyline key throws JSONException, and no partial
        // result is returned; an empty routes array gives an empty list.
        JSONArray jRoutes = reply.getJSONArray("routes");
        for (int i = 0; i < jRoutes.length(); i++) {
            List<HashMap<String, String>> path = new ArrayList<>();
            JSONArray legs = jRoutes.getJSONObject(i).getJSONArray("legs");
            for (int j = 0; j < legs.length(); j++) {
                JSONArray steps = legs.getJSONObject(j).getJSONArray("steps");
                for (int k = 0; k < steps.length(); k++) {
                    String points = steps.getJSONObject(k).getJSONObject("polyline").getString("points");
                    for (LatLng point : PolyUtil.decode(points)) {
                        HashMap<String, String> at = new HashMap<>();
                        // Coordinates are stored as strings, so readers must parse them back to
                        // double.
                        at.put("lat", Double.toString(point.latitude));
                        at.put("lng", Double.toString(point.longitude));
                        path.add(at);
                    }
                }
            }
            // Route order matches the reply, so index 0 is its first route.
            routes.add(path);
        }
        return routes;
    }
}
