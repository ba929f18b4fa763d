/*
 * Screen that lets the user choose a start and a destination address, looks each one up through
 * the Places text search service, marks it on a Google map and draws a driving route between the
 * two. Tapping either address field opens EnterSearchAddressActivity. Its answer comes back
 * through onActivityResult, which checks the network, clears the map and calls searchOrigin or
 * searchDestination. Each search stores its point in startLatLng or endLatLng, and whichever
 * search finishes second calls drawRoute, which places markers A and B and queues a Directions
 * request. DirectionsParseTask turns a Directions response string into routeObject and a polyline,
 * and the distance button hands routeObject to Detail2LocationActivity. Map type, traffic and
 * full-screen toggles are click listeners set in onCreate, and the map type is kept in shared
 * preferences.
 */
package com.draneza.roadmap.activities;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.draneza.roadmap.R;
import com.draneza.roadmap.custom_views.CustomEditText;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

import database.HistoryDatabase;
import directions.DirectionsUrlBuilder;
import helpers.ApiKeys;
import helpers.LocationTracker;
import helpers.VolleySingleton;
import app.location.ChoiceClickListener;
import app.location.EnterAddressActionListener;
import app.location.EnterAddressClickListener;
import app.location.HideProgressErrorListener;
import app.location.StartAddressActionListener;
import app.location.StartAddressClickListener;
import models.HistoryItem;
import parsing.DirectionsJsonParser;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity itself serves as the map-ready callback, as the Play services client's connection
 * callbacks and as the fused location listener; every registration in onMapReady and onConnected
 * passes this.
 */
public class FindRouteActivity extends AppCompatActivity implements OnMapReadyCallback,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {

    /**
     * Hidden when the map is cleared or a new search starts, and shown again by drawRoute; a tap
     * opens route details only once routeObject is set.
     */
    public Button distanceButton;
    public Toolbar toolbar;
    /**
     * Null until onMapReady. The map-type and traffic handlers check for null, while addMarker,
     * drawRoute and DirectionsParseTask use it directly, so they must run only after the map is
     * ready.
     */
    public GoogleMap mMap;
    /**
     * The last route line drawn by DirectionsParseTask; drawRoute and the history branch of
     * onActivityResult remove it before drawing again.
     */
    public Polyline routePolyline;
    /**
     * Built once in onMapReady, then disconnected in onDestroy.
     */
    public GoogleApiClient googleApiClient;
    public LocationRequest locationRequest;
    public CustomEditText destinationEditText, originEditText;
    /**
     * Set only by successful searches and kept across map clears, so a new search on one side can
     * redraw the route with the other side's old point.
     */
    public LatLng startLatLng, endLatLng;
    /**
     * The whole Directions response as JSON. DirectionsParseTask writes it on its background
     * thread, and drawRoute resets it to null so the details button waits for the current route.
     */
    public JSONObject routeObject;
    public LinearLayout mapTypeLayout, trafficLayout, fullLayout, bottomLayout, endAddressLayout, startAddressLayout, progressLayout;
    /**
     * useRedRoute picks red over yellow for the route line when set; trafficOn and mapExpanded
     * hold the states of the traffic and full-screen toggles, all false at start.
     */
    public boolean useRedRoute, trafficOn, mapExpanded;
    /**
     * Preferences file "RATE_ROAD_MAP"; the only key read and written here is "TYPE_MAP", which
     * holds mapType.
     */
    public SharedPreferences preferences;
    public SharedPreferences.Editor preferencesEditor;
    public LocationTracker locationTracker;
    public TextView loadingText;
    public ImageView trafficImage, fullImage, fullImage2;
    public FrameLayout adContainer;
    public AdView adView;

    /**
     * Reset to 0 and filled from LocationTracker in onMapReady. They stay 0 when no location
     * source is available and are passed to EnterSearchAddressActivity as LATITUDE and LONGITUDE.
     */
    public double currentLatitude=0, currentLongitude=0;
    // 4 = hybrid map
    public int mapType = 4;

    /**
     * originAddress and destinationAddress hold the formatted address of the latest search result
     * and become the snippets of the search markers and of markers A and B.
     */
    public String originAddress ="", destinationAddress ="", savedAddress="";

    /**
     * These codes tell onActivityResult and onRequestPermissionsResult which request is answering:
     * 100 and 200 come from the start and end fields, 400 carries a HistoryItem, and 99 is the
     * location permission request.
     */
    private static final int REQUEST_LOCATION = 99,
            EDIT_END_ADDRESS_REQUEST_CODE = 200,
            EDIT_START_ADDRESS_REQUEST_CODE = 100,
            LOCATION_SELECTOR_REQUEST_CODE = 400;

    /**
     * Called when googleApiClient connects; asks the fused provider for updates about every 1000
     * ms, never faster, at balanced power.
     */
    @Override
    public void onConnected(Bundle bundle) {
        // location update intervals and priority
        locationRequest = new LocationRequest();
        locationRequest.setInterval(1000);
        locationRequest.setFastestInterval(1000);
        locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);

        // The permission is checked again because requesting updates without it throws a
        // SecurityException; without it no updates are requested and nothing here retries.
        int permissionLocation = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION);
        if (permissionLocation == PackageManager.PERMISSION_GRANTED) {
            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
        }
    }

    /**
     * Location stops with the screen: its updates are removed and the client is disconnected.
     */
    @Override
    public void onDestroy() {
        // Both calls are made only on a connected client; a client that was never built or never
        // connected is left alone before the normal teardown.
        if (googleApiClient != null && googleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
            googleApiClient.disconnect();
        }
        super.onDestroy();
    }

    /**
     * No recovery is done on suspension or failure; the client is not reconnected here.
     */
    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    /**
     * Updates delivered here are ignored; currentLatitude and currentLongitude come only from
     * LocationTracker in onMapReady.
     */
    @Override
    public void onLocationChanged(Location location) {
    }

    /**
     * Runs first from getMapAsync in onCreate, and again after the location permission is granted,
     * so every step here must tolerate a second pass.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // Applies the type restored from preferences in onCreate; mapType uses GoogleMap's codes,
        // 1 normal, 2 satellite, 3 terrain, 4 hybrid.
        mMap.setMapType(mapType);
        boolean allowMap = false;
        // Before Android 6.0 (API 23) permissions are granted at install time, so the map is
        // allowed outright; from 6.0 on, a missing grant starts a request and skips the location
        // setup for this pass.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionLocation = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
            if (permissionLocation != PackageManager.PERMISSION_GRANTED) {
                requestLocationPermision();
            } else {
                allowMap = true;
            }
        } else {
            allowMap = true;
        }

        if (allowMap) {

            // setMyLocationEnabled needs the location permission, which is why it sits behind
            // allowMap.
            mMap.setMyLocationEnabled(true);

            //lấy vị trí hiện tại
            locationTracker = new LocationTracker(getApplicationContext());
            // Zeroing first means a later pass with location off does not keep stale coordinates
            // from an earlier one.
            currentLatitude = 0.0;
            currentLongitude = 0.0;
            // With no location source, the user is offered the system location settings, and the
            // coordinates stay 0, 0.
            if (locationTracker.canGetLocation == false) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                dialog.setTitle(getResources().getString(R.string.settings_gps_title));
                dialog.setMessage(getResources().getString(R.string.setting_body));
                dialog.setPositiveButton(getResources().getString(R.string.settings), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent);
                    }
                });
                DialogInterface.OnClickListener cancelListener;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    cancelListener = new CancelDialogListener();
                } else {
                    cancelListener = new CancelDialogListenerAlt();
                }
                dialog.setNegativeButton(getResources().getString(R.string._cancel), cancelListener);
                dialog.create().show();
            } else {
                currentLongitude = locationTracker.getLongitude();
                currentLatitude = locationTracker.getLatitude();
            }
        }//end allow map

        mMap.getUiSettings().setZoomControlsEnabled(true);
        mMap.getUiSettings().setCompassEnabled(true);
        // The null check stops a second onMapReady pass from building another client; connect()
        // leads to onConnected once the connection is made.
        if (googleApiClient == null) {
            synchronized (this) {
                GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this.getApplicationContext());
                builder.addConnectionCallbacks(this);
                builder.addOnConnectionFailedListener(this);
                builder.addApi(LocationServices.API);
                googleApiClient = builder.build();
                googleApiClient.connect();
            }
        }
        if (mMap != null) {

            // any active network counts as connected
            boolean connected = false;
            // getActiveNetworkInfo returns null when there is no default network, and that is the
            // only case treated as offline.
            final ConnectivityManager conn = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = conn.getActiveNetworkInfo();
            if (networkInfo != null) {
                if (networkInfo.getType() != ConnectivityManager.TYPE_WIFI) {
                    networkInfo.getType();
                }
                connected = true;
            }
            // When offline, no editor-action or drawable-click listeners are attached, so the
            // Enter key and the field icons do nothing until onMapReady runs again with a network.
            if (!connected) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.network_occured), Toast.LENGTH_LONG).show();
            } else {
                // No route exists yet, so the details button stays hidden.
                distanceButton.setVisibility(View.GONE);

                // The keyboard's Enter action and the icon inside each field go to listener
                // classes that are given this activity.
                destinationEditText.setOnEditorActionListener(new EnterAddressActionListener(this));
                originEditText.setOnEditorActionListener(new StartAddressActionListener(this));

                originEditText.setDrawableClickListener(new StartAddressClickListener(this));
                destinationEditText.setDrawableClickListener(new EnterAddressClickListener(this));
            }
        }//end mMap != null
    }

    /**
     * Returns true only when fine location is already granted, and false whenever a request or a
     * rationale dialog is started.
     */
    private boolean requestLocationPermision() {
        boolean allowMap = false;
        int permissionLocation = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        List<String> listPermission = new ArrayList<>();
        if (permissionLocation != PackageManager.PERMISSION_GRANTED) {
            listPermission.add(Manifest.permission.ACCESS_FINE_LOCATION);
        } else {
            allowMap = true;
        }

        if (!listPermission.isEmpty()) {
            String[] permissionArray = new String[listPermission.size()];
            String message = getResources().getString(R.string.request_location_body);

            permissionArray = listPermission.toArray(permissionArray);

            // Below API 23 the rationale check is skipped and the permission is requested at once.
            // When the system says a rationale should be shown, a dialog comes first, and
            // ChoiceClickListener gets the permission array for its Continue button.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION) : false) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                dialog.setTitle(getResources().getString(R.string.request_permission));
                dialog.setMessage(message);
                dialog.setNegativeButton(getResources().getString(R.string._cancel), null);
                final String[] finalPermissionArray = permissionArray;
                dialog.setPositiveButton(getResources().getString(R.string._continue), new ChoiceClickListener(this, finalPermissionArray));
                dialog.create().show();
            } else {
                // The answer returns through onRequestPermissionsResult with code
                // REQUEST_LOCATION.
                ActivityCompat.requestPermissions(this, permissionArray, REQUEST_LOCATION);
            }
            return false;
        }
        return allowMap;
    }

    /**
     * Used for search results. The title is the raw coordinates and the snippet is the address;
     * for example, latitude 10.5 and longitude 20.25 give the title "10.5,20.25".
     */
    public void addMarker(double latitude, double longtitude, String message) {
        // Add a marker and move the camera
        LatLng current = new LatLng(latitude, longtitude);
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(current);
        markerOptions.title(latitude + "," + longtitude);
        markerOptions.snippet(message);
        markerOptions.icon(BitmapDescriptorFactory.defaultMarker());
        markerOptions.alpha(1);
        markerOptions.rotation(20);
        Marker marker = mMap.addMarker(markerOptions);

        // moveCamera jumps to zoom 15 without animation, and showInfoWindow after it opens the
        // bubble in the new view.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(current, 15));
        marker.showInfoWindow();
    }

    /**
     * Looks up the start address. The url is a text search URL built in onActivityResult, and an
     * OK answer sets originAddress, startLatLng and a marker before it tries drawRoute.
     */
    public void searchOrigin(String url) {
        progressLayout.setVisibility(View.VISIBLE);
        loadingText.setText(getResources().getString(R.string.searching_location));

        StringRequest stringRequest = new StringRequest(url,
                new Response.Listener<String>() {
                    // status, lat and lon live on this listener, and each request gets a new one,
                    // so every search starts with an empty status and zero coordinates.
                    String status = "";
                    double lat = 0, lon = 0;

                    @Override
                    public void onResponse(String response) {
                        // The spinner is hidden on every answer, including the failures handled
                        // below.
                        progressLayout.setVisibility(View.GONE);

                        if (response != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                status = jsonObject.getString("status");

                                // Only "OK" is parsed. Any other status leaves lat and lon at 0
                                // and leads to the error toast.
                                if (status.equals("OK")) {
                                    JSONArray jsonArray = jsonObject.getJSONArray("results");

                                    // The first, most relevant result gives both the address and
                                    // the coordinates.
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        // The break at the end of the body means only index 0 is
                                        // read. If status is OK but results is empty, the loop
                                        // never runs: the marker and startLatLng land at 0, 0, and
                                        // originAddress keeps its previous value.
                                        jsonObject = jsonArray.getJSONObject(i);
                                        if (jsonObject.has("formatted_address"))
                                            originAddress = jsonObject.getString("formatted_address");

                                        if (jsonObject.has("geometry")) {
                                            JSONObject geometry = jsonObject.getJSONObject("geometry");
                                            if (geometry.has("location")) {
                                                JSONObject location = geometry.getJSONObject("location");
                                                lat = location.getDouble("lat");
                                                lon = location.getDouble("lng");
                                            }
                                        }
                                        break;
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // A null response leaves status empty, so it reaches the error toast; any
                        // exception thrown while drawing is swallowed.
                        try {
                            if (status.equals("OK")) {
                                addMarker(lat, lon, originAddress);

                                startLatLng = new LatLng(lat, lon);

                                // Whichever search finishes second draws the route; if the
                                // destination is still missing, the user is sent to that field.
                                if (endLatLng != null) {
                                    drawRoute(startLatLng, endLatLng, originAddress, destinationAddress);
                                } else {
                                    Toast.makeText(getApplicationContext(), getResources().getString(R.string._end_address), Toast.LENGTH_LONG).show();
                                    destinationEditText.requestFocus();
                                }

                            } else {
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_search_address), Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network or HTTP errors only hide the spinner. No message is shown and
                        // startLatLng keeps its old value.
                        progressLayout.setVisibility(View.GONE);
                    }
                });
        // Requests go through the shared Volley queue, whose listeners run on the main thread, so
        // they may touch views directly.
        VolleySingleton.getInstance().requestQueue.add(stringRequest);
    }

    /**
     * Works like searchOrigin for the destination field, filling destinationAddress and endLatLng.
     */
    public void searchDestination(String url) {
        progressLayout.setVisibility(View.VISIBLE);
        loadingText.setText(getResources().getString(R.string.searching_location));

        StringRequest stringRequest = new StringRequest(url,
                new Response.Listener<String>() {
                    String status = "";
                    double lat = 0, lon = 0;

                    @Override
                    public void onResponse(String response) {
                        progressLayout.setVisibility(View.GONE);

                        if (response != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                status = jsonObject.getString("status");

                                if (status.equals("OK")) {
                                    JSONArray jsonArray = jsonObject.getJSONArray("results");

                                    // As in searchOrigin, the first result is taken.
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        jsonObject = jsonArray.getJSONObject(i);
                                        if (jsonObject.has("formatted_address"))
                                            destinationAddress = jsonObject.getString("formatted_address");

                                        if (jsonObject.has("geometry")) {
                                            JSONObject geometry = jsonObject.getJSONObject("geometry");
                                            if (geometry.has("location")) {
                                                JSONObject location = geometry.getJSONObject("location");
                                                lat = location.getDouble("lat");
                                                lon = location.getDouble("lng");
                                            }
                                        }
                                        break;
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // Unlike searchOrigin, this block sits inside the null check, so a
                            // null response shows no toast at all.
                            try {

                                if (status.equals("OK")) {

                                    addMarker(lat, lon, destinationAddress);

                                    endLatLng = new LatLng(lat, lon);

                                    // When no start point exists yet, only a toast is shown; focus
                                    // is not moved to the start field.
                                    if (startLatLng != null) {
                                        drawRoute(startLatLng, endLatLng, originAddress, destinationAddress);
                                    } else {
                                        Toast.makeText(getApplicationContext(), getResources().getString(R.string._start_address), Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_search_address), Toast.LENGTH_LONG).show();
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressLayout.setVisibility(View.GONE);
                    }
                });
        VolleySingleton.getInstance().requestQueue.add(stringRequest);
    }

    /**
     * Callers pass startLatLng and endLatLng. The method resets the map to marker A at start and
     * marker B at end, then queues a driving-directions request whose answer goes to
     * RouteResultCallback.
     */
    public void drawRoute(LatLng start, LatLng end, String startAddress, String endAddress) {
        //random chọn trong 14 key
        String[] keys = {"YOUR_DIRECTIONS_API_KEY_1", "YOUR_DIRECTIONS_API_KEY_2",
                "YOUR_DIRECTIONS_API_KEY_3", "YOUR_DIRECTIONS_API_KEY_4",
                "YOUR_DIRECTIONS_API_KEY_5", "YOUR_DIRECTIONS_API_KEY_6",
                "YOUR_DIRECTIONS_API_KEY_7", "YOUR_DIRECTIONS_API_KEY_8",
                "YOUR_DIRECTIONS_API_KEY_9", "YOUR_DIRECTIONS_API_KEY_10",
                "YOUR_DIRECTIONS_API_KEY_11", "YOUR_DIRECTIONS_API_KEY_12",
                "YOUR_DIRECTIONS_API_KEY_13", "YOUR_DIRECTIONS_API_KEY_14"};
        // One of the 14 keys is picked uniformly on each call; nextInt(14) returns 0 to 13, so a
        // draw of 5 uses the sixth entry.
        Random rand = new Random();
        int range = keys.length;
        int rand_num = rand.nextInt(range);
        String mKey = keys[rand_num];

        boolean allowNetwork = false;

        boolean connected = false;
        final ConnectivityManager conn = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = conn.getActiveNetworkInfo();
        if (networkInfo != null) {
            if (networkInfo.getType() != ConnectivityManager.TYPE_WIFI) {
                networkInfo.getType();
            }
            connected = true;
        }
        // When offline, the map is left as it was and nothing is queued.
        if (!connected) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.network_occured), Toast.LENGTH_LONG).show();
        } else {
            allowNetwork = true;
        }

        if (allowNetwork) {

            // DirectionsUrlBuilder receives both points, the chosen key and the travel mode
            // "driving".
            String url = DirectionsUrlBuilder.build(start, end, mKey, "driving");
            // Both branches clear the map, which removes the search markers and any old polyline,
            // then add marker A at 80% opacity with its info window. The first branch also removes
            // the old line object itself.
            if (routePolyline != null) {
                routePolyline.remove();
                mMap.clear();

                LatLng newStartLatLng = new LatLng(start.latitude, start.longitude);
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(newStartLatLng);
                markerOptions.title("A");
                markerOptions.snippet(startAddress);
                markerOptions.icon(BitmapDescriptorFactory.defaultMarker());
                markerOptions.alpha((float) 0.8);
                markerOptions.rotation(20);
                Marker markerA = mMap.addMarker(markerOptions);
                markerA.showInfoWindow();
            } else {

                mMap.clear();

                LatLng newStartLatLng = new LatLng(start.latitude, start.longitude);
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(newStartLatLng);
                markerOptions.title("A");
                markerOptions.snippet(startAddress);
                markerOptions.icon(BitmapDescriptorFactory.defaultMarker());
                markerOptions.alpha((float) 0.8);
                markerOptions.rotation(20);
                Marker markerA = mMap.addMarker(markerOptions);
                markerA.showInfoWindow();
            }

            // The button is shown as soon as the request is queued. It does nothing until
            // routeObject is filled by DirectionsParseTask for this route.
            routeObject = null;
            distanceButton.setVisibility(View.VISIBLE);
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(end);
            markerOptions.title("B");
            markerOptions.snippet(endAddress);
            // Marker B uses the app's own drawable, so it stands apart from the default pin of
            // marker A.
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker));
            markerOptions.alpha((float) 0.8);
            markerOptions.rotation(20);

            Marker markerB = mMap.addMarker(markerOptions);
            // The map shows only one info window at a time, so B's replaces A's.
            markerB.showInfoWindow();

            progressLayout.setVisibility(View.VISIBLE);
            loadingText.setText(getResources().getString(R.string.drawing_route));

            // The spinner shown above is hidden by the callbacks: DirectionsParseTask hides it
            // after drawing, and the error listener is built with this activity.
            StringRequest stringRequest = new StringRequest(url,
                    new RouteResultCallback(this),
                    new HideProgressErrorListener(this));
            VolleySingleton.getInstance().requestQueue.add(stringRequest);

            // moveCamera centres on the start at once, then animateCamera zooms to 14, one level
            // wider than the 15 used for search markers.
            mMap.moveCamera(CameraUpdateFactory.newLatLng(start));
            mMap.animateCamera(CameraUpdateFactory.zoomTo(14));

            mMap.getUiSettings().setZoomControlsEnabled(true);

        }//end allow network
    }

    /**
     * Dispatches on the request code: 100 searches the start address, 200 the destination, and 400
     * restores a history entry. Other codes, and results that are not RESULT_OK or carry no data,
     * are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == EDIT_START_ADDRESS_REQUEST_CODE) {
            if (resultCode == RESULT_OK && data != null) {
                // The picked address replaces the field text, and the cursor moves to its end.
                originEditText.setText(data.getStringExtra("EXTRA_ADDRESS"));

                String startAddress = originEditText.getText().toString().trim();
                originEditText.setSelection(startAddress.length());
                //hàm tìm start
                if (startAddress.equals("")) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string._start_address), Toast.LENGTH_LONG).show();
                    originEditText.requestFocus();
                } else {

                    boolean allowNetwork = false;

                    boolean connected = false;
                    final ConnectivityManager conn = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo networkInfo = conn.getActiveNetworkInfo();
                    if (networkInfo != null) {
                        if (networkInfo.getType() != ConnectivityManager.TYPE_WIFI) {
                            networkInfo.getType();
                        }
                        connected = true;
                    }
                    if (!connected) {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.network_occured), Toast.LENGTH_LONG).show();
                    } else {
                        allowNetwork = true;
                    }

                    if (allowNetwork) {
                        //xử lý tìm kiếm vị trí start từ google map

                        if (mMap != null) {
                            // Clearing the map drops the markers and the route, and the details
                            // button is hidden with them. startLatLng and endLatLng are kept, so a
                            // finished search can redraw the route at once.
                            mMap.clear();
                            distanceButton.setVisibility(View.GONE);
                        }

                        String url = null;
                        // The query is URL-encoded as UTF-8, so spaces become "+"; for example,
                        // "main street" is sent as "main+street". ApiKeys supplies the key used
                        // for start searches.
                        try {
                            String key = ApiKeys.startSearchKey();
                            url = "https://maps.googleapis.com/maps/api/place/textsearch/json?query=" +
                                    URLEncoder.encode(startAddress.trim(), "utf-8") +
                                    "&key=" + key;
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }

                        // Any exception from starting the search is discarded, and the keyboard is
                        // hidden either way.
                        try {
                            searchOrigin(url);
                        } catch (Exception e) {
                        }

                        // Clearing focus and hiding the keyboard returns the whole screen to the
                        // map.
                        originEditText.clearFocus();
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(originEditText.getWindowToken(), 0);
                    }
                }
            }
        } else if (requestCode == EDIT_END_ADDRESS_REQUEST_CODE) {
            if (resultCode == RESULT_OK && data != null) {
                destinationEditText.setText(data.getStringExtra("EXTRA_ADDRESS"));
                String destinationAddress = destinationEditText.getText().toString().trim();
                destinationEditText.setSelection(destinationAddress.length());
                // An empty pick shows a prompt and focuses the field instead of searching.
                if (destinationAddress.equals("")) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.enter_address), Toast.LENGTH_LONG).show();
                    destinationEditText.requestFocus();
                } else {
                    //hàm tìm Destination
                    boolean allowNetwork = false;

                    boolean connected = false;
                    final ConnectivityManager conn = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo networkInfo = conn.getActiveNetworkInfo();
                    if (networkInfo != null) {
                        if (networkInfo.getType() != ConnectivityManager.TYPE_WIFI) {
                            networkInfo.getType();
                        }
                        connected = true;
                    }
                    if (!connected) {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.network_occured), Toast.LENGTH_LONG).show();
                    } else {
                        allowNetwork = true;
                    }

                    if (allowNetwork) {
                        //xử lý tìm kiếm vị trí destination từ google map
                        if (mMap != null) {
                            mMap.clear();
                            distanceButton.setVisibility(View.GONE);
                        }

                        String url = null;
                        try {
                            // Destination searches use their own key from ApiKeys; the rest
                            // matches the start branch.
                            String key = ApiKeys.endSearchKey();
                            url = "https://maps.googleapis.com/maps/api/place/textsearch/json?query=" +
                                    URLEncoder.encode(destinationAddress.trim(), "utf-8") +
                                    "&key=" + key;
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }

                        try {
                            searchDestination(url);
                        } catch (Exception e) {
                        }

                        destinationEditText.clearFocus();
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(destinationEditText.getWindowToken(), 0);
                    }
                }
            }
        } else if (requestCode == LOCATION_SELECTOR_REQUEST_CODE) {
            if (resultCode == RESULT_OK && data != null) {
                // The result must carry extras with EXTRA_HISTORY, because getExtras is
                // dereferenced directly.
                HistoryItem historyItem = (HistoryItem) data.getExtras().getSerializable("EXTRA_HISTORY");

                boolean allowNetwork = false;

                boolean connected = false;
                final ConnectivityManager conn = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = conn.getActiveNetworkInfo();
                if (networkInfo != null) {
                    if (networkInfo.getType() != ConnectivityManager.TYPE_WIFI) {
                        networkInfo.getType();
                    }
                    connected = true;
                }
                if (!connected) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.network_occured), Toast.LENGTH_LONG).show();
                } else {
                    allowNetwork = true;
                }

                if (allowNetwork) {
                    // startLatLng is dereferenced here, so this branch expects a start search to
                    // have succeeded earlier.
                    LatLng newStartLatLng = new LatLng(startLatLng.latitude, startLatLng.longitude);
                    MarkerOptions markerOptions = new MarkerOptions();
                    markerOptions.position(newStartLatLng);
                    markerOptions.icon(BitmapDescriptorFactory.defaultMarker());
                    markerOptions.alpha((float) 0.8);
                    markerOptions.rotation(20);

                    // The map is reset to a single untitled marker at the start point, and the old
                    // route line is removed.
                    if (mMap != null) {

                        mMap.clear();
                        if (routePolyline != null) {
                            routePolyline.remove();
                        }
                        Marker markerA = mMap.addMarker(markerOptions);
                        markerA.showInfoWindow();

                        try {
                            // Resetting useRedRoute makes the next route drawn by
                            // DirectionsParseTask yellow.
                            useRedRoute = false;
                        } catch (Exception e) {
                        }
                    }//end MMap != null
                }//end allow network
            }
        }
    }

    //region // ONCREATE
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Sets up ads, preferences, views and listeners, then asks for the map; the map's own
        // setup waits for onMapReady.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_route);

        // The banner is created in code and added to ad_view_container, and its size must be set
        // before loadAd.
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_ads_id));
        adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        AdRequest adRequest = requestBuilder.build();

        // adaptive banner as wide as the screen in dp
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        // The adaptive width is given in dp as widthPixels / density; for example, 1080 px at
        // density 2.75 gives 392.7, which is cast down to 392.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (outMetrics.widthPixels / outMetrics.density));
        adView.setAdSize(adSize);

        adView.loadAd(adRequest);


        // Constructing the helper is the only database call in this activity, and the instance is
        // not kept.
        new HistoryDatabase.Helper(this);

        progressLayout = (LinearLayout) findViewById(R.id.ll_progress_loading);
        loadingText = (TextView) findViewById(R.id.tv_loading);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toolbar's up arrow is handled by onOptionsItemSelected, which finishes the activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        preferences = getSharedPreferences("RATE_ROAD_MAP", Context.MODE_PRIVATE);
        preferencesEditor = preferences.edit();

        // Restored before getMapAsync so that onMapReady applies the saved type; 4, hybrid, is the
        // fallback.
        mapType = preferences.getInt("TYPE_MAP", mapType);

        distanceButton = (Button) findViewById(R.id.btn_distance);
        mapTypeLayout = (LinearLayout) findViewById(R.id.ll_maps);
        trafficLayout = (LinearLayout) findViewById(R.id.ll_traffic);
        fullLayout = (LinearLayout) findViewById(R.id.ll_full);
        bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom);
        endAddressLayout = (LinearLayout) findViewById(R.id.ll_end_address);
        startAddressLayout = (LinearLayout) findViewById(R.id.ll_start_address);
        trafficImage = (ImageView) findViewById(R.id.img_traffic);
        fullImage = (ImageView) findViewById(R.id.img_full);
        fullImage2 = (ImageView) findViewById(R.id.img_full2);
        // The second expand icon is shown only while the map is expanded.
        fullImage2.setVisibility(View.GONE);

        destinationEditText = (CustomEditText) findViewById(R.id.etDestAddress);
        originEditText = (CustomEditText) findViewById(R.id.etOrigin);

        // Tapping a field opens EnterSearchAddressActivity with its current text and coordinates
        // instead of editing in place; the request code decides which field the answer fills.
        destinationEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String address = destinationEditText.getText().toString().trim();
                Intent intent = new Intent(FindRouteActivity.this, EnterSearchAddressActivity.class);
                intent.putExtra("ADDRESS", address);
                intent.putExtra("LATITUDE", FindRouteActivity.this.currentLatitude);
                intent.putExtra("LONGITUDE", FindRouteActivity.this.currentLongitude);
                startActivityForResult(intent, EDIT_END_ADDRESS_REQUEST_CODE);
                // Both transitions are fade_in, for the entering and the leaving screen.
                overridePendingTransition(R.anim.fade_in, R.anim.fade_in);
            }
        });

        originEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String address = originEditText.getText().toString().trim();
                Intent intent = new Intent(FindRouteActivity.this, EnterSearchAddressActivity.class);
                intent.putExtra("ADDRESS", address);
                intent.putExtra("LATITUDE", FindRouteActivity.this.currentLatitude);
                intent.putExtra("LONGITUDE", FindRouteActivity.this.currentLongitude);
                startActivityForResult(intent, EDIT_START_ADDRESS_REQUEST_CODE);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_in);
            }
        });

        //xử lý khung để vẽ chỉ đường
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // onMapReady is called back on the main thread once the map has loaded.
        mapFragment.getMapAsync(this);

        //xử lý nút loại bản đồ
        mapTypeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(FindRouteActivity.this);
                dialog.setTitle(getString(R.string._set_maps_type));
                LayoutInflater factory = LayoutInflater.from(FindRouteActivity.this);
                final View view = factory.inflate(R.layout.dialog_type_maps, null);
                Button close = (Button) view.findViewById(R.id.btn_close);
                Button btnHybrid = (Button) view.findViewById(R.id.btn_hybrid);
                Button btnTerrain = (Button) view.findViewById(R.id.btn_terrain);
                Button btnNormal = (Button) view.findViewById(R.id.btn_normal);
                Button btnSatellite = (Button) view.findViewById(R.id.btn_satellite);

                dialog.setView(view);
                final AlertDialog alertDialog = dialog.create();
                close.setOnClickListener(new DialogDismissClickListener(alertDialog));
                // The current type's button is highlighted when the dialog opens; a code outside 1
                // to 4 highlights none.
                if (mapType == 4) {
                    btnHybrid.setBackground(ContextCompat.getDrawable(FindRouteActivity.this, R.drawable.rec_btn_selected));
                    btnHybrid.setTextColor(ContextCompat.getColor(FindRouteActivity.this, R.color.white));
                } else if (mapType == 1) {
                    btnNormal.setBackground(ContextCompat.getDrawable(FindRouteActivity.this, R.drawable.rec_btn_selected));
                    btnNormal.setTextColor(ContextCompat.getColor(FindRouteActivity.this, R.color.white));
                } else if (mapType == 2) {
                    btnSatellite.setBackground(ContextCompat.getDrawable(FindRouteActivity.this, R.drawable.rec_btn_selected));
                    btnSatellite.setTextColor(ContextCompat.getColor(FindRouteActivity.this, R.color.white));
                } else if (mapType == 3) {
                    btnTerrain.setBackground(ContextCompat.getDrawable(FindRouteActivity.this, R.drawable.rec_btn_selected));
                    btnTerrain.setTextColor(ContextCompat.getColor(FindRouteActivity.this, R.color.white));
                }


                btnHybrid.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The choice is applied and saved only when the map exists, and commit
                        // writes the preference synchronously; the dialog closes either way.
                        if (mMap != null) {
                            mapType = 4;
                            mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                            preferencesEditor.putInt("TYPE_MAP", mapType);
                            preferencesEditor.commit();
                        }
                        if (alertDialog != null) {
                            alertDialog.dismiss();
                        }
                    }
                });
                btnNormal.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mMap != null) {
                            mapType = 1;
                            mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                            preferencesEditor.putInt("TYPE_MAP", mapType);
                            preferencesEditor.commit();
                        }
                        if (alertDialog != null) {
                            alertDialog.dismiss();
                        }
                    }
                });

                btnTerrain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mMap != null) {
                            mapType = 3;
                            mMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                            preferencesEditor.putInt("TYPE_MAP", mapType);
                            preferencesEditor.commit();
                        }
                        if (alertDialog != null) {
                            alertDialog.dismiss();
                        }
                    }
                });
                btnSatellite.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mMap != null) {
                            mapType = 2;
                            mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                            preferencesEditor.putInt("TYPE_MAP", mapType);
                            preferencesEditor.commit();
                        }
                        if (alertDialog != null) {
                            alertDialog.dismiss();
                        }
                    }
                });

                alertDialog.show();
            }
        });

        //xử lý nút giao thông
        trafficLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon shows the action the next tap will take. trafficOn flips on every tap,
                // while the map layer follows only if the map is ready.
                if (!trafficOn) {
                    trafficImage.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_undo_variant_black_24dp));
                    if (mMap != null) {
                        mMap.setTrafficEnabled(true);
                    }
                    trafficOn = true;
                } else {
                    trafficOn = false;
                    trafficImage.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_traffic_light_black_24dp));
                    if (mMap != null) {
                        mMap.setTrafficEnabled(false);
                    }
                }
            }
        });


        //xử lý nút mở rộng màn
        fullLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expanding hides the toolbar, both address rows and the bottom bar, leaving the
                // map and the second collapse icon; the else branch restores them all.
                if (!mapExpanded) {
                    mapExpanded = true;

                    fullImage.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_arrow_collapse_all_white_24dp));
                    fullImage2.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_arrow_collapse_all_white_24dp));
                    fullImage2.setVisibility(View.VISIBLE);
                    bottomLayout.setVisibility(View.GONE);
                    toolbar.setVisibility(View.GONE);
                    endAddressLayout.setVisibility(View.GONE);
                    startAddressLayout.setVisibility(View.GONE);
                } else {


                    fullImage.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.baseline_zoom_out_map_black_24));
                    fullImage2.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.baseline_zoom_out_map_black_24));
                    fullImage2.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.VISIBLE);
                    toolbar.setVisibility(View.VISIBLE);
                    endAddressLayout.setVisibility(View.VISIBLE);
                    startAddressLayout.setVisibility(View.VISIBLE);

                    mapExpanded = false;

                }
            }
        });

        // Runs the same toggle as fullLayout and shares mapExpanded, so either control reverses
        // the other's change.
        fullImage2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mapExpanded) {
                    mapExpanded = true;

                    fullImage.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_arrow_collapse_all_white_24dp));
                    fullImage2.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_arrow_collapse_all_white_24dp));
                    fullImage2.setVisibility(View.VISIBLE);
                    bottomLayout.setVisibility(View.GONE);
                    toolbar.setVisibility(View.GONE);
                    endAddressLayout.setVisibility(View.GONE);
                    startAddressLayout.setVisibility(View.GONE);
                } else {


                    fullImage.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.baseline_zoom_out_map_black_24));
                    fullImage2.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.baseline_zoom_out_map_black_24));
                    fullImage2.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.VISIBLE);
                    toolbar.setVisibility(View.VISIBLE);
                    endAddressLayout.setVisibility(View.VISIBLE);
                    startAddressLayout.setVisibility(View.VISIBLE);

                    mapExpanded = false;

                }
            }
        });

        //xử lý nút xem chi tiết chỉ đường
        distanceButton.setVisibility(View.GONE);
        // The button starts hidden, and a tap while routeObject is still null does nothing.
        distanceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (routeObject != null) {
                    if (routeObject != null) {
                        Intent intent = new Intent(FindRouteActivity.this, Detail2LocationActivity.class);
                        // routeObject travels as a JSON string. The addresses come from the text
                        // fields, not from the originAddress and destinationAddress fields, so
                        // they hold what the user picked rather than the looked-up address.
                        intent.putExtra("KEY_OBJECT", FindRouteActivity.this.routeObject.toString());
                        String originAddress = originEditText.getText().toString().trim();
                        String destinationAddress = destinationEditText.getText().toString().trim();

                        // Empty addresses are sent as empty strings, so the receiver always finds
                        // both extras.
                        if (destinationAddress != null && !destinationAddress.equals("")) {
                            intent.putExtra("END_ADDRESS", destinationAddress);
                        } else {
                            intent.putExtra("END_ADDRESS", "");
                        }

                        if (originAddress != null && !originAddress.equals("")) {
                            intent.putExtra("START_ADDRESS", originAddress);
                        } else {
                            intent.putExtra("START_ADDRESS", "");
                        }

                        FindRouteActivity.this.startActivity(intent);
                    }
                }
            }
        });
    }//END ONCREATE
    //endregion

    @Override
    public void onBackPressed() {
        // Back simply finishes, without the default handling.
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, so no selection reaches the default menu handling.
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // After a grant, the map is requested again so onMapReady can rerun with permission; a
        // denial only shows a toast, and the map stays without location.
        if (requestCode == REQUEST_LOCATION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                int permissionLocation = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
                if (permissionLocation == PackageManager.PERMISSION_GRANTED) {

                    SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                            .findFragmentById(R.id.map);
                    mapFragment.getMapAsync(this);
                }
            } else {
                Toast.makeText(this, getResources().getString(R.string.permission_denied), Toast.LENGTH_LONG).show();
            }
        }
    }

    //xử lý parse json và vẽ chỉ đường tối ưu
    public class DirectionsParseTask extends AsyncTask<String, Integer, Object> {
        /**
         * Runs off the main thread. The first string is the Directions response; it is stored in
         * routeObject and parsed into routes, each a list of points with "lat" and "lng" strings.
         * Any failure prints a trace and returns null.
         */
        @Override
        public Object doInBackground(String... jsonData) {
            ArrayList<List<HashMap<String, String>>> routes = null;
            try {
                routeObject = new JSONObject(jsonData[0]);
                // Starts parsing data
                routes = DirectionsJsonParser.parseRoutes(routeObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return routes;
        }

        /**
         * Runs on the main thread after parsing. With null or empty routes no line is drawn, but
         * the spinner is still hidden.
         */
        @Override
        public void onPostExecute(Object routesObj) {
            List<List<HashMap<String, String>>> routes = (List<List<HashMap<String, String>>>) routesObj;

            Polyline line = null;
            PolylineOptions lineOptions = null;

            // Each pass replaces lineOptions, so the line added below is built from the last route
            // in the list.
            for (int i = 0; routes != null && i < routes.size(); i++) {
                ArrayList<LatLng> points = new ArrayList<>();
                lineOptions = new PolylineOptions();
                List<HashMap<String, String>> path = routes.get(i);

                // Point values are strings parsed with Double.parseDouble; for example, a path of
                // three points gives a polyline with three vertices in path order.
                for (int j = 0; j < path.size(); j++) {
                    HashMap<String, String> point = path.get(j);

                    double lat = Double.parseDouble(point.get("lat"));
                    double lng = Double.parseDouble(point.get("lng"));
                    LatLng position = new LatLng(lat, lng);

                    points.add(position);
                }
                for (LatLng p : points) {
                    lineOptions.add(p);
                }
                // The line is 10 screen pixels wide, red when useRedRoute is set and yellow
                // otherwise.
                lineOptions.width(10);//do rong chỉ đường
                if (useRedRoute) {
                    lineOptions.color(Color.RED);
                } else {
                    lineOptions.color(Color.YELLOW);
                }
            }

            //tiến hành vẽ lên bản đồ
            if (lineOptions != null) {
                // The new line is kept in routePolyline so the next drawRoute or history pick can
                // remove it.
                line = mMap.addPolyline(lineOptions);
                routePolyline = line;
            }
            // This closes the spinner that drawRoute showed with its drawing text.
            progressLayout.setVisibility(View.GONE);
        }
    }

}
