package app.location;

import com.draneza.roadmap.R;
import com.draneza.roadmap.activities.MyLocationActivity;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import helpers.CameraUpdates;
import mapicons.IconFactory;
import mapmodel.MapMarker;
import network.RequestCallbacks;

/**
 * Turns a reverse-geocode reply into a titled marker at the queried point and centres the map on
 * it.
 */
public final class ReverseGeocodeCallback implements RequestCallbacks.ResultListener {

    public final MyLocationActivity activity;
    public final double latitude;
    public final double longitude;

    public ReverseGeocodeCallback(MyLocationActivity activity, double latitude, double longitude) {
        this.activity = activity;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public final void onResult(Object obj) {
        String str = (String) obj;
        // Hidden first, so the spinner goes away on every outcome, including a null reply or bad
        // JSON.
        this.activity.progressLayout.setVisibility(8);
        if (str != null) {
            try {
                JSONObject response = new JSONObject(str);
                // Only an OK status with at least one result that has formatted_address sets the
                // title; other replies leave it unchanged.
                if (response.getString("status").equals("OK")) {
                    JSONArray results = response.getJSONArray("results");
                    if (results.length() > 0) {
                        JSONObject firstResult = results.getJSONObject(0);
                        if (firstResult.has("formatted_address")) {
                            this.activity.markerTitle = firstResult.getString("formatted_address");
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // A title from an earlier call survives a failed lookup; the menu label is used only while
        // it is still null.
        if (this.activity.markerTitle == null) {
            this.activity.markerTitle = this.activity.getResources().getString(R.string.item_menu_mylocation);
        }
        LatLng latLng = new LatLng(this.latitude, this.longitude);
        MarkerOptions options = new MarkerOptions();
        options.c(latLng);
        // Snippet is "lat,lng", for example "21.4,39.8".
        options.h = this.latitude + "," + this.longitude;
        options.i = this.activity.markerTitle;
        options.j = IconFactory.fromResource(R.drawable.current_maker);
        options.s = 1.0f;
        MapMarker marker = this.activity.mapView.addMarker(options);
        // currentMarker keeps its previous value when addMarker returns null.
        if (marker != null) {
            this.activity.currentMarker = marker;
        }
        // Zoom level 15 around the queried point.
        this.activity.mapView.moveCamera(CameraUpdates.zoomTo(latLng, 15.0f));
        marker.showInfoWindow();
        this.activity.mapView.getUiSettings().enableZoomControls();
        this.activity.mapView.getUiSettings().enableCompass();
    }
}
