/*
 * Handles a reverse-geocoding JSON response for a fixed coordinate. It takes the first result's
 * formatted address as the activity title, falling back to a string resource, then places a marker
 * at the coordinate, centers the camera on it and shows its info window.
 */
package app.location;

import android.view.View;

import com.draneza.roadmap.R;
import com.draneza.roadmap.activities.MyLocationActivity;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;

public final class ReverseGeocodeCallback implements Response.Listener<String> {

    public final MyLocationActivity activity;
    public final double latitude;
    public final double longitude;

    public ReverseGeocodeCallback(MyLocationActivity activity, double latitude, double longitude) {
        this.activity = activity;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public final void onResponse(String str) {
        // Hidden before parsing, so the progress layout goes away even for a null or malformed
        // response.
        this.activity.layoutProgress.setVisibility(View.GONE);
        if (str != null) {
            try {
                JSONObject response = new JSONObject(str);
                // A missing status or results key throws JSONException, which is caught and
                // printed; title then stays as it was.
                if (response.getString("status").equals("OK")) {
                    JSONArray results = response.getJSONArray("results");
                    if (results.length() > 0) {
                        JSONObject firstResult = results.getJSONObject(0);
                        if (firstResult.has("formatted_address")) {
                            this.activity.title = firstResult.getString("formatted_address");
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The default applies only while title is null, so a title set by an earlier response
        // survives a failed one; for example, status ZERO_RESULTS keeps the old title.
        if (this.activity.title == null) {
            this.activity.title = this.activity.getResources().getString(R.string.item_menu_mylocation);
        }
        LatLng latLng = new LatLng(this.latitude, this.longitude);
        MarkerOptions options = new MarkerOptions();
        options.position(latLng);
        // The marker title is the raw coordinate pair, so 24.5 and 46.7 give "24.5,46.7"; the
        // address goes in the snippet.
        options.title(this.latitude + "," + this.longitude);
        options.snippet(this.activity.title);
        options.icon(BitmapDescriptorFactory.fromResource(R.drawable.current_maker));
        options.alpha(1.0f);
        Marker marker = this.activity.mapView.addMarker(options);
        if (marker != null) {
            this.activity.myLocationMarker = marker;
        }
        // The camera jumps without animation to zoom level 15, centered on the marker.
        this.activity.mapView.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15.0f));
        marker.showInfoWindow();
        this.activity.mapView.getUiSettings().setZoomControlsEnabled(true);
        this.activity.mapView.getUiSettings().setCompassEnabled(true);
    }
}
