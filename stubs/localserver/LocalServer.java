// Stand-in for the web services the app calls (Google Places text search / autocomplete / nearby,
// Geocoding, Directions, Elevation, and the app's own country servers at data.example and
// country-api.example), none of which can be had here. One small local server on 127.0.0.1:443
// answers from places.tsv and countries.tsv beside this file; every answer is computed from
// the request and that data. The JVM maps the hosts to 127.0.0.1 (-Djdk.net.hosts.file) and trusts
// the build's certificate (-Djavax.net.ssl.trustStore); see README.
package localserver;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.PolyUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LocalServer {
    /** Metres per second by travel mode, for route durations. */
    private static final Map<String, Double> SPEED = Map.of("driving", 13.9, "walking", 1.4,
            "bicycling", 4.2, "transit", 8.3);
    private static final String DIR = "stubs/localserver/";

    private static HttpsServer https;
    private static List<String[]> places;
    private static List<String[]> countries;

    private LocalServer() {
    }

    public static synchronized void start() throws Exception {
        if (https != null) {
            return;
        }
        places = read("places.tsv");
        countries = read("countries.tsv");
        KeyStore keys = KeyStore.getInstance("JKS");
        try (FileInputStream in = new FileInputStream(System.getProperty("localserver.keystore", "target/server.jks"))) {
            keys.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, "changeit".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 16);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        https.createContext("/", LocalServer::handle);
        https.start();
    }

    public static synchronized void stop() {
        if (https != null) {
            https.stop(0);
            https = null;
        }
    }

    private static List<String[]> read(String name) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get(DIR + name), StandardCharsets.UTF_8)) {
            if (!line.isBlank() && !line.startsWith("#")) {
                rows.add(line.split("\t"));
            }
        }
        return rows;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> q = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        String path = exchange.getRequestURI().getPath();
        String body;
        String type = "application/json; charset=UTF-8";
        int code = 200;
        try {
            // Only Places paths need a key here; the real Geocoding, Directions and Elevation
            // services also refuse a keyless call with REQUEST_DENIED.
            if (path.contains("/place/") && q.getOrDefault("key", "").isEmpty()) {
                body = "{\"status\":\"REQUEST_DENIED\",\"error_message\":\"You must use an API key.\"}";
            } else if (path.endsWith("/place/textsearch/json")) {
                // A missing or blank query gives ZERO_RESULTS here; the real text search answers a
                // missing query with INVALID_REQUEST.
                body = textSearch(q.getOrDefault("query", "")).toString();
            } else if (path.endsWith("/place/autocomplete/json")) {
                body = autocomplete(q.getOrDefault("input", "")).toString();
            } else if (path.endsWith("/place/nearbysearch/json")) {
                body = nearby(point(q.get("location")), Double.parseDouble(q.get("radius")), q.get("type")).toString();
            } else if (path.endsWith("/geocode/json")) {
                body = reverseGeocode(point(q.get("latlng"))).toString();
            } else if (path.endsWith("/directions/json")) {
                body = directions(q.get("origin"), q.get("destination"), q.getOrDefault("mode", "driving")).toString();
            } else if (path.endsWith("/elevation/xml")) {
                body = elevation(q);
                type = "text/xml; charset=UTF-8";
            } else if (path.equals("/api/countries")) {
                body = countries().toString();
            } else if (path.endsWith("/get_all_table_country.php")) {
                body = countryPlaces(q.getOrDefault("key", "").replace("_country", "")).toString();
            } else if (path.endsWith("/get_all_detail_country.php")) {
                String id = q.getOrDefault("country_key", "");
                String key = countries.stream().filter(c -> c[0].equals(id)).map(c -> c[9]).findFirst().orElse("");
                body = countryPlaces(key).toString();
            } else {
                code = 404;
                body = "{\"status\":\"NOT_FOUND\"}";
            }
        } catch (RuntimeException | JSONException e) {
            code = 400;
            body = "{\"status\":\"INVALID_REQUEST\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static double[] point(String latLng) {
        String[] parts = latLng.split(",");
        return new double[] {Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
    }

    private static double[] at(String[] place) {
        return new double[] {Double.parseDouble(place[2]), Double.parseDouble(place[3])};
    }

    /** Great-circle distance in metres. */
    static double haversine(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]);
        double dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371008.8 * Math.asin(Math.sqrt(h));
    }

    private static String[] nearest(double[] p) {
        String[] best = places.get(0);
        for (String[] place : places) {
            if (haversine(p, at(place)) < haversine(p, at(best))) {
                best = place;
            }
        }
        return best;
    }

    /**
     * Results carry none of the place_id, rating or photo fields that real Places and Geocoding
     * answers hold.
     */
    private static JSONObject result(String[] place) throws JSONException {
        return new JSONObject().put("name", place[0]).put("formatted_address", place[1]).put("vicinity", place[1])
                .put("types", new JSONArray().put(place[4]))
                .put("geometry", new JSONObject().put("location", location(at(place))));
    }

    private static JSONObject location(double[] p) throws JSONException {
        return new JSONObject().put("lat", p[0]).put("lng", p[1]);
    }

    private static JSONObject answer(String key, JSONArray items) throws JSONException {
        // Every match comes in one answer, with no next_page_token, unlike the real Places
        // service, which pages its results.
        return new JSONObject().put("status", items.length() > 0 ? "OK" : "ZERO_RESULTS").put(key, items);
    }

    private static JSONObject textSearch(String query) throws JSONException {
        String needle = query.trim().toLowerCase(Locale.ROOT);
        JSONArray results = new JSONArray();
        for (String[] place : places) {
            if (!needle.isEmpty() && (place[0].toLowerCase(Locale.ROOT).contains(needle)
                    || place[1].toLowerCase(Locale.ROOT).contains(needle))) {
                results.put(result(place));
            }
        }
        return answer("results", results);
    }

    private static JSONObject autocomplete(String input) throws JSONException {
        JSONArray predictions = new JSONArray();
        JSONArray found = textSearch(input).getJSONArray("results");
        for (int i = 0; i < found.length(); i++) {
            // Each prediction holds only a full address, with no place_id or structured text as in
            // the real service.
            predictions.put(new JSONObject().put("description", found.getJSONObject(i).getString("formatted_address")));
        }
        return answer("predictions", predictions);
    }

    private static JSONObject nearby(double[] p, double radius, String type) throws JSONException {
        JSONArray results = new JSONArray();
        for (String[] place : places) {
            if ((type == null || type.equals(place[4])) && haversine(p, at(place)) <= radius) {
                results.put(result(place));
            }
        }
        return answer("results", results);
    }

    private static JSONObject reverseGeocode(double[] p) throws JSONException {
        // Always one result, the nearest place however far away it is; the real service can return
        // several results, or ZERO_RESULTS.
        return answer("results", new JSONArray().put(result(nearest(p))));
    }

    /** An origin or destination is "lat,lng" or a text that the places' names or addresses hold. */
    private static double[] endpoint(String value) throws JSONException {
        try {
            return point(value);
        } catch (RuntimeException notLatLng) {
            JSONArray found = textSearch(value).getJSONArray("results");
            if (found.length() == 0) {
                return null;
            }
            JSONObject loc = found.getJSONObject(0).getJSONObject("geometry").getJSONObject("location");
            return new double[] {loc.getDouble("lat"), loc.getDouble("lng")};
        }
    }

    private static JSONObject directions(String origin, String destination, String mode) throws JSONException {
        double[] from = endpoint(origin);
        double[] to = endpoint(destination);
        Double speed = SPEED.get(mode.toLowerCase(Locale.ROOT));
        if (from == null || to == null || speed == null) {
            return new JSONObject().put("status", from == null || to == null ? "NOT_FOUND" : "INVALID_REQUEST")
                    .put("routes", new JSONArray());
        }
        // One straight great-circle step instead of a route along roads; its polyline holds only
        // the two end points.
        double metres = haversine(from, to);
        double seconds = metres / speed;
        String line = PolyUtil.encode(List.of(new LatLng(from[0], from[1]), new LatLng(to[0], to[1])));
        String travel = mode.toUpperCase(Locale.ROOT);
        String endAddress = nearest(to)[1];
        JSONObject step = new JSONObject().put("html_instructions", "Head to <b>" + endAddress + "</b>")
                .put("travel_mode", travel).put("maneuver", "straight")
                .put("distance", distance(metres)).put("duration", duration(seconds))
                .put("start_location", location(from)).put("end_location", location(to))
                .put("polyline", new JSONObject().put("points", line));
        JSONObject leg = new JSONObject().put("start_address", nearest(from)[1]).put("end_address", endAddress)
                .put("distance", distance(metres)).put("duration", duration(seconds))
                .put("start_location", location(from)).put("end_location", location(to))
                .put("steps", new JSONArray().put(step));
        JSONObject route = new JSONObject().put("summary", "Direct").put("legs", new JSONArray().put(leg))
                .put("overview_polyline", new JSONObject().put("points", line));
        return new JSONObject().put("status", "OK").put("routes", new JSONArray().put(route));
    }

    private static JSONObject distance(double metres) throws JSONException {
        String text = metres < 1000 ? Math.round(metres) + " m" : String.format(Locale.US, "%.1f km", metres / 1000);
        return new JSONObject().put("text", text).put("value", Math.round(metres));
    }

    private static JSONObject duration(double seconds) throws JSONException {
        long minutes = Math.max(1, Math.round(seconds / 60));
        String text = minutes < 60 ? minutes + " mins" : (minutes / 60) + " hours " + (minutes % 60) + " mins";
        return new JSONObject().put("text", text).put("value", Math.round(seconds));
    }

    private static String elevation(Map<String, String> q) {
        List<double[]> points = new ArrayList<>();
        if (q.containsKey("locations")) {
            for (String p : q.get("locations").split("\\|")) {
                // Only plain "lat,lng" pairs work here; an "enc:" polyline, which the real service
                // accepts, fails to parse and gives a 400.
                points.add(point(p));
            }
        } else {
            List<double[]> path = new ArrayList<>();
            for (LatLng p : PolyUtil.decode(q.get("path").replaceFirst("^enc:", ""))) {
                path.add(new double[] {p.latitude, p.longitude});
            }
            int samples = Integer.parseInt(q.getOrDefault("samples", "2"));
            for (int i = 0; i < samples; i++) {
                // Samples are spaced by vertex index, not distance: a path of 3 vertices with
                // samples=3 gives f=0,1,2, which are the vertices themselves, whatever the segment
                // lengths; the real service spaces samples equally along the path.
                double f = samples == 1 ? 0 : (double) i * (path.size() - 1) / (samples - 1);
                int k = Math.min((int) f, path.size() - 1);
                double[] a = path.get(k);
                double[] b = path.get(Math.min(k + 1, path.size() - 1));
                points.add(new double[] {a[0] + (b[0] - a[0]) * (f - k), a[1] + (b[1] - a[1]) * (f - k)});
            }
        }
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<ElevationResponse>\n <status>OK</status>\n");
        for (double[] p : points) {
            xml.append(" <result>\n  <location>\n   <lat>").append(p[0]).append("</lat>\n   <lng>").append(p[1])
                    .append("</lng>\n  </location>\n  <elevation>").append(nearest(p)[6])
                    .append("</elevation>\n </result>\n");
        }
        return xml.append("</ElevationResponse>\n").toString();
    }

    private static JSONObject countries() throws JSONException {
        JSONArray list = new JSONArray();
        for (String[] c : countries) {
            list.put(new JSONObject().put("id", Integer.parseInt(c[0])).put("name", c[1]).put("capital", c[2])
                    .put("region", c[3]).put("latitude", Double.parseDouble(c[4])).put("longitude", Double.parseDouble(c[5]))
                    .put("is_street", Integer.parseInt(c[6])).put("numberitems", Integer.parseInt(c[7])).put("url", c[8]));
        }
        return new JSONObject().put("success", 1).put("country", list);
    }

    private static JSONObject countryPlaces(String key) throws JSONException {
        JSONArray list = new JSONArray();
        for (int i = 0; i < places.size(); i++) {
            String[] place = places.get(i);
            if (place[5].equals(key)) {
                list.put(new JSONObject().put("id", i + 1).put("name", place[0])
                        .put("latitude", Double.parseDouble(place[2])).put("longitude", Double.parseDouble(place[3])));
            }
        }
        return new JSONObject().put("success", list.length() > 0 ? 1 : 0).put("country", list);
    }
}
