/*
 * Shows the device's position on a map and finds a destination from typed text through a place
 * text search. It then draws a route to that destination from a directions reply and, on each
 * location update, shows the straight-line distance to it until an arrival sound and dialog fire.
 * Control runs from onCreate through initMap, onMapReady, buildGoogleApiClient and onConnected
 * into onLocationChanged. A search runs from startPlaceSearch or onActivityResult through
 * searchPlaces, showDestination and drawRoute into ParseRouteTask. The steps share state through
 * fields: aLatLng holds the destination, txtShowTime's text gates distance tracking, near and
 * complete are per-trip flags, and one SharedPreferences file keeps map type, travel mode and the
 * rating flag.
 */
package com.draneza.roadmap.activities;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.maps.CameraUpdateFactory;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import com.draneza.roadmap.R;
import com.draneza.roadmap.custom_views.CustomEditText;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.hsalf.smilerating.SmileRating;

import app.location.NoOpCallback;
import app.location.RatingSmileyListener;
import app.location.ReverseGeocodeCallback;

import directions.DirectionsUrlBuilder;

import parsing.DirectionsJsonParser;

import app.utils.AppUtils;
import helpers.ApiKeys;
import helpers.LocationTracker;
import helpers.VolleySingleton;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.android.volley.toolbox.StringRequest;

import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationServices;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResolvableApiException;

/**
 * The activity is its own map, connection and location listener. The client built in
 * buildGoogleApiClient calls back onConnected here, and the fused location updates requested there
 * arrive in onLocationChanged.
 */
public class MyLocationActivity extends AppCompatActivity implements OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {
    /**
     * Null until onMapReady assigns it. The click handlers check it, but onLocationChanged's
     * offline branch and showDestination call it directly, so they need the map to be ready first.
     */
    public GoogleMap mapView;
    public GoogleApiClient googleApiClient;
    public LocationRequest locationRequest;
    public LocationSettingsRequest settingsRequest;
    public LocationTracker locationHelper;

    /**
     * In this class it is assigned only in onLocationChanged's offline branch. A search is sent
     * only while it is non-null, and showDestination uses its position, not the latest fix, as the
     * route's origin.
     */
    public Marker myLocationMarker;
    /**
     * The last route line added by ParseRouteTask. When it is non-null, showDestination removes it
     * before clearing the map.
     */
    public Polyline polyline;
    /**
     * Destination of the current trip, assigned in showDestination. While it is null, distance
     * tracking in onLocationChanged and the navigation button do nothing.
     */
    public LatLng aLatLng;

    /**
     * Both stay 0 until onMapReady reads LocationTracker or the first fix arrives. They are sent
     * to the search screen as extras and place the own-location marker in showDestination.
     */
    public double currentLatitude = 0;
    public double currentLongitude = 0;
    /**
     * The trimmed query text as typed, passed to DetailLocationActivity under END_ADDRESS.
     */
    public String endAddress = "";
    /**
     * While null, every own-location marker snippet falls back to the item_menu_mylocation string.
     */
    public String title = null;
    /**
     * End address of the route's first leg, set by drawRoute. It labels the arrival dialog and the
     * destination marker, which shows B while it is null.
     */
    public String endAddressName = null;
    /**
     * Map type saved under TYPE_MAP. The int is passed straight to GoogleMap.setMapType, so only
     * the values 1 to 4 that the map type dialog writes should ever be stored.
     */
    public int type = 4;
    /**
     * Travel mode saved under TRAVEL_MODE, one of driving, walking, bicycling or transit. It goes
     * into the directions URL and is mapped to a navigation letter by btnVoice.
     */
    public String mode = "driving";
    /**
     * Directions status last read by drawRoute. The listener in searchPlaces declares its own
     * field with this name, so a place search never changes this one.
     */
    public String status = "";
    /**
     * Per-trip flags that showDestination clears: near makes txtRealDistance visible once, and
     * complete makes the arrival sound and dialog fire once.
     */
    public boolean near = false;
    public boolean complete = false;
    public boolean isFullscreen = false;
    public boolean isTraffic = false;

    /**
     * The whole directions reply, set on the background thread by ParseRouteTask. btnDistance
     * opens the details screen only after it is non-null.
     */
    public JSONObject jsonObject;
    public CountDownTimer timer;
    /**
     * The latest location, written on every update before the null check. The share button does
     * nothing while it is null.
     */
    public Location mLastLocation;

    public CustomEditText searchText;
    public Toolbar toolbar;
    public LinearLayout layoutProgress;
    public TextView loadingtextView;
    public TextView txtShowTime;
    public TextView txtRealDistance;
    /**
     * Both stay null until the first arrival dialog binds them to its own views. Every later
     * distance update then writes into that dialog.
     */
    public TextView txtResultD;
    public TextView txtSize;

    public LinearLayout layoutBottom;
    public ImageView fullscreenIcon;
    public ImageView fullscreenIcon2;
    public ImageView trafficIcon;

    public LinearLayout layoutShare;
    public LinearLayout layoutMapType;
    public LinearLayout layoutTraffic;
    public LinearLayout layoutFullscreen;

    public ImageView ic_ModeType;
    public TextView modeType;
    public LinearLayout layoutModeType;
    public Button btnDistance;
    public Button btnVoice;

    /**
     * Private file RATE_ROAD_MAP holding TYPE_MAP, TRAVEL_MODE and IS_RATE. Every write goes
     * through prefsEditor and is followed by commit, which writes before returning.
     */
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    /**
     * Null when MediaPlayer.create fails or after onDestroy has released it, so each start checks
     * it first.
     */
    public MediaPlayer mp;

    public AdView adView;
    public FrameLayout adContainerView;

    /**
     * Runs a place search for the text in searchText. Empty text shows a toast and refocuses the
     * box, and no active network shows another toast. Otherwise the map is cleared, the route
     * buttons are hidden and searchPlaces is called. The method is static and takes the activity,
     * which lets the travel mode buttons rerun the search after changing mode; onActivityResult
     * repeats the same steps inline.
     */
    public static void startPlaceSearch(final MyLocationActivity activity) {
        String strAddress = activity.searchText .getText().toString().trim();
        int end = strAddress.length();
        activity.searchText .setSelection(end);
        if (strAddress.equals("")) {
            Toast.makeText(activity.getApplicationContext(),
                    activity.getResources().getString(R.string.enter_address),
                    Toast.LENGTH_LONG).show();
            activity.searchText .requestFocus();
        } else {
            // isOnline is true whenever any active network exists; the network type does not
            // change it.
            ConnectivityManager cm = (ConnectivityManager) activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = cm.getActiveNetworkInfo();
            boolean isOnline = false;
            if (ni != null) {
                isOnline = true;
                if (ni.getType() == ConnectivityManager.TYPE_WIFI) {
                } else if (ni.getType() == ConnectivityManager.TYPE_MOBILE) {
                }
            }

            if (!isOnline) {
                Toast.makeText(activity.getApplicationContext(),
                        activity.getResources().getString(
                                R.string.network_occured),
                        Toast.LENGTH_LONG).show();
            } else {
                GoogleMap mapView = activity.mapView;
                if (mapView != null) {
                    // Clearing happens before the search, so the old route and markers are gone
                    // even when the search finds nothing.
                    mapView.clear();
                    activity.btnDistance.setVisibility(View.GONE);
                    activity.btnVoice.setVisibility(View.GONE);
                }
                try {
                    // Without a marker from the first fix, no request is sent. The map has still
                    // been cleared, and the keyboard is still hidden below.
                    if (activity.myLocationMarker != null) {
                        String key = ApiKeys.endSearchKey();
                        activity.endAddress = strAddress.trim();
                        // The trimmed query is URL-encoded. UTF-8 is a charset every Java platform
                        // must support, so the catch below is not expected to run.
                        String url = "https://maps.googleapis.com/maps/api/place/textsearch/json?" + "query=" + URLEncoder.encode(strAddress.trim(), "utf-8") + "&" + "key=" + key;
                        activity.searchPlaces(url);
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // On the online path, focus is dropped and the keyboard hidden whether or not a
                // request was sent.
                activity.searchText .clearFocus();
                InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(activity.searchText .getWindowToken(), 0);
            }
        }
    }

    /**
     * True until the first non-null location. Only that fix sets the current coordinates and
     * places or geocodes the own marker.
     */
    public boolean fristFix = true;

    /**
     * The fused provider calls this with the updates requested in onConnected. The first non-null
     * fix sets the current coordinates and either places the own marker when offline, or clears
     * the map and starts a reverse geocode when online. Each fix, the first included, then updates
     * the distance label once a destination and a route distance text exist. Within the arrival
     * radius it plays the sound and shows the completion dialog.
     */
    @Override
    public final void onLocationChanged(Location location) {
        mLastLocation = location;
        if (location != null) {
            if (fristFix) {
                fristFix = false;
                currentLatitude = mLastLocation.getLatitude();
                if (mLastLocation != null) {
                    currentLongitude = mLastLocation.getLongitude();
                } else {
                    currentLongitude = 0;
                }
                double latitude = this.currentLatitude;
                double longitude = this.currentLongitude;
                ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo ni = cm.getActiveNetworkInfo();
                boolean isOnline = false;
                if (ni != null) {
                    isOnline = true;
                    if (ni.getType() == ConnectivityManager.TYPE_WIFI) {
                    } else if (ni.getType() == ConnectivityManager.TYPE_MOBILE) {
                    }
                }

                // When offline, the own marker is placed at the fix with the camera at zoom 12 and
                // is kept in myLocationMarker. A later search needs that marker.
                if (!isOnline) {
                    Toast.makeText(getApplicationContext(),
                            getResources().getString(R.string.network_occured),
                            Toast.LENGTH_LONG).show();
                    LatLng myLatLng = new LatLng(latitude, longitude);
                    MarkerOptions markerOptions = new MarkerOptions();
                    markerOptions.position(myLatLng);
                    markerOptions.title(latitude + "," + longitude);
                    String title = this.title == null ? getResources().getString(R.string.item_menu_mylocation) : this.title;
                    markerOptions.snippet(title);
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.current_maker));
                    markerOptions.alpha(1.0f);
                    mapView.moveCamera(CameraUpdateFactory.newLatLng(myLatLng));
                    mapView.animateCamera(CameraUpdateFactory.zoomTo(12.0f));
                    myLocationMarker = mapView.addMarker(markerOptions);
                } else {
                    // When online, the map is cleared and no marker is added here. The coordinates
                    // go to the reverse geocode request instead, and any exception while queuing
                    // it is swallowed.
                    if (mapView != null) {
                        mapView.clear();
                    }
                    String key = ApiKeys.getMapsApiKey();
                    String url = "https://maps.googleapis.com/maps/api/geocode/json?latlng=" + latitude + "," + longitude + "&" + "key=" + key;
                    try {
                        reverseGeocode(latitude, longitude, url);
                    } catch (Exception e) {
                    }

                }
            }
            // Tracking needs both a destination and the distance text that drawRoute writes into
            // txtShowTime. It therefore starts only after a directions reply with a leg distance
            // has arrived.
            if (aLatLng != null) {
                String strDistanceText = txtShowTime.getText().toString().trim();
                if (strDistanceText != null && !strDistanceText.equals("")) {
                    strDistanceText = strDistanceText.replaceAll("[^\\d.]+|\\.(?!\\d)", "");
                    // Haversine distance in kilometres
                    double earthRadius = 6371;
                    // These locals shadow the fields, so the distance is measured from this fix
                    // and not from the first one.
                    double currentLatitude = location.getLatitude();
                    double currentLongitude = location.getLongitude();
                    double dLat = (aLatLng.latitude - currentLatitude) * (Math.PI / 180);
                    double dLon = (aLatLng.longitude - currentLongitude) * (Math.PI / 180);
                    double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                            + Math.cos(currentLatitude * (Math.PI / 180)) * Math.cos(aLatLng.latitude * (Math.PI / 180))
                            * Math.sin(dLon / 2) * Math.sin(dLon / 2);
                    double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
                    // Example: a destination 0.0001 degrees due north gives dLat of about 1.745e-6
                    // rad, c of about the same, and d = 6371 × 1.745e-6 ≈ 0.0111 km, which is 11.1
                    // m, so the arrival block runs.
                    double d = earthRadius * c;

                    // near reveals txtRealDistance once per trip, on its first distance update.
                    if (!near) {
                        near = true;
                        txtRealDistance.setVisibility(View.VISIBLE);
                    }

                    final double finalD = d;
                    // The UI work is posted to txtRealDistance's message queue, so it runs on the
                    // main thread after this callback returns. finalD carries d into it.
                    txtRealDistance.post(new Runnable() {
                        @Override
                        public void run() {
                            // Multiplying kilometres by 1000 gives metres, so 0.0111 km shows as
                            // 11.1 m. String.format uses the default locale, so the decimal mark
                            // follows the device language.
                            txtRealDistance.setText(String.format("%.1f", finalD * 1000) + " m");
                            if (txtResultD != null)
                                txtResultD.setText(String.format("%.2f", finalD * 1000) + "m");
                            if (txtSize != null)
                                txtSize.setText(String.format("%.2f", finalD * 500) + "sec");

                            // Arrival is within 0.02 km, which is 20 m. complete is cleared only
                            // by a new destination, so the sound and dialog fire once per trip.
                            if (finalD <= 0.02 && !complete) {
                                // The flag is set first. Posted updates run one after another on
                                // the main thread, so any that are already queued skip this block.
                                complete = true;
                                if (mp != null) {
                                    mp.start();
                                }
                                // A 50 ms fade-in that repeats in reverse without end. It is
                                // started on tv_arrived below and makes that text blink.
                                Animation anim = new AlphaAnimation(0.0f, 1.0f);
                                anim.setDuration(50); //You can manage the blinking time with this parameter
                                anim.setStartOffset(20);
                                anim.setRepeatMode(Animation.REVERSE);
                                anim.setRepeatCount(Animation.INFINITE);

                                // The live distance label is hidden on arrival. near stays true,
                                // so the label is not shown again until a new destination resets
                                // near.
                                txtRealDistance.setVisibility(View.GONE);

                                AlertDialog.Builder builder = new AlertDialog.Builder(MyLocationActivity.this);
                                View promptView = LayoutInflater.from(MyLocationActivity.this).inflate(R.layout.dialog_completed, null);
                                TextView tv_arrived = (TextView) promptView.findViewById(R.id.tv_arrived);
                                TextView tv_mgs = (TextView) promptView.findViewById(R.id.tv_mgs);
                                TextView tv_title = (TextView) promptView.findViewById(R.id.tv_title);
                                TextView tv_address = (TextView) promptView.findViewById(R.id.tv_address);
                                // From here on the fields point at this dialog's views, so later
                                // location updates keep rewriting the dialog's numbers.
                                txtResultD = (TextView) promptView.findViewById(R.id.tv_result);
                                txtSize = (TextView) promptView.findViewById(R.id.tv_sec);

                                tv_address.setVisibility(View.GONE);
                                if (endAddressName == null || endAddressName.equals("")) {
                                    tv_address.setVisibility(View.GONE);
                                    txtSize.setText("");
                                } else {
                                    tv_address.setVisibility(View.VISIBLE);
                                    tv_address.setText(endAddressName);
                                }

                                txtResultD.setText(String.format("%.2f", finalD * 1000) + "m");
                                txtSize.setText(String.format("%.2f", finalD * 500) + "sec");

                                tv_arrived.startAnimation(anim);

                                builder.setView(promptView);
                                // A positive button with a null listener still closes the dialog
                                // when pressed.
                                builder.setPositiveButton(getString(R.string._close), null);

                                final AlertDialog alert = builder.create();

                                // The dialog is skipped while the activity is finishing, because
                                // it needs a live window to show in.
                                if (!isFinishing()) {
                                    alert.show();
                                }

                                SmileRating ratingView = (SmileRating) promptView.findViewById(R.id.smile_rating);

                                // A user who has already rated (IS_RATE) gets the dialog without
                                // the rating row and message, and the title becomes the app name.
                                if (prefs.getBoolean("IS_RATE", false)) {
                                    ratingView.setVisibility(View.GONE);
                                    tv_mgs.setVisibility(View.GONE);
                                    tv_title.setText(getString(R.string.app_name));
                                }

                                ratingView.setOnSmileySelectionListener(new RatingSmileyListener(MyLocationActivity.this, alert));
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    public final void onConnectionSuspended(int i) {
    }

    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
    }

    /**
     * Request code 100 is the address screen: its EXTRA_ADDRESS fills the search box, and then the
     * same checks and search as startPlaceSearch run. Code 109 is the route details screen, after
     * which the rating dialog is offered unless IS_RATE is set. Other codes are ignored.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100) {
            // A cancelled screen, or one that returns no data, leaves the search box and map
            // untouched.
            if (resultCode == RESULT_OK && data != null) {
                searchText.setText(data.getStringExtra("EXTRA_ADDRESS"));
                String strAddress = searchText.getText().toString().trim();
                int end = strAddress.length();
                searchText.setSelection(end);
                if (strAddress.equals("")) {
                    Toast.makeText(getApplicationContext(),
                            getResources().getString(R.string.enter_address),
                            Toast.LENGTH_LONG).show();
                    searchText.requestFocus();
                } else {
                    ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo ni = cm.getActiveNetworkInfo();
                    boolean isOnline = false;
                    if (ni != null) {
                        isOnline = true;
                        if (ni.getType() == ConnectivityManager.TYPE_WIFI) {
                        } else if (ni.getType() == ConnectivityManager.TYPE_MOBILE) {
                        }
                    }

                    if (!isOnline) {
                        Toast.makeText(getApplicationContext(),
                                getResources().getString(R.string.network_occured),
                                Toast.LENGTH_LONG).show();
                    } else {
                        if (mapView != null) {
                            mapView.clear();
                            btnDistance.setVisibility(View.GONE);
                            btnVoice.setVisibility(View.GONE);
                        }
                        try {
                            if (myLocationMarker != null) {
                                String key = ApiKeys.endSearchKey();
                                endAddress = strAddress.trim();
                                String url = "https://maps.googleapis.com/maps/api/place/textsearch/json?" + "query=" + URLEncoder.encode(strAddress.trim(), "utf-8") + "&" + "key=" + key;
                                searchPlaces(url);
                            }
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        searchText.clearFocus();
                        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
                    }
                }
            }
        } else if (requestCode == 109) {
            // IS_RATE is read on every return, so after any rating choice the dialog stops
            // appearing.
            if (!prefs.getBoolean("IS_RATE", false)) {
                ratingUS(this);
            }
        }
    }

    /**
     * Binds the views, starts the banner and restores the saved map type and travel mode. It
     * starts the map once location permission is held and wires every click handler. The map
     * arrives later in onMapReady, so the map type and traffic handlers check mapView for null.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_location);

        adContainerView = (FrameLayout) findViewById(R.id.ad_view_container);
        // Step 1 - Create an AdView and set the ad unit ID on it.
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_ads_id));
        adContainerView.addView(adView);
        loadBanner();

        try {
            // MediaPlayer.create returns null when it fails, and the catch also leaves mp null;
            // every later use checks for that.
            mp = MediaPlayer.create(this, R.raw.completed);
        } catch (Exception nt) {
        }

        btnDistance = (Button) findViewById(R.id.btn_distance);
        btnVoice = (Button) findViewById(R.id.btn_voice);

        layoutModeType = (LinearLayout) findViewById(R.id.ll_travel_mode);
        modeType = (TextView) findViewById(R.id.tv_travel_mode);
        ic_ModeType = (ImageView) findViewById(R.id.img_travel_mode);
        txtShowTime = (TextView) findViewById(R.id.tv_distance);

        prefs = getSharedPreferences("RATE_ROAD_MAP", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // The saved values replace the defaults 4 and driving. A mode outside the four known names
        // leaves the label and icon as the layout set them.
        type = prefs.getInt("TYPE_MAP", type);//get saved
        mode = prefs.getString("TRAVEL_MODE", mode);//get saved
        if (mode.equalsIgnoreCase("driving")) {
            modeType.setText(getString(R.string._driving));
            ic_ModeType.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_car_black_24dp));
        } else if (mode.equalsIgnoreCase("walking")) {
            modeType.setText(getString(R.string._walking));
            ic_ModeType.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.baseline_directions_walk_black_24));
        } else if (mode.equalsIgnoreCase("bicycling")) {
            modeType.setText(getString(R.string._bicycling));
            ic_ModeType.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.baseline_directions_bike_black_24));
        } else if (mode.equalsIgnoreCase("transit")) {
            modeType.setText(getString(R.string._transit));
            ic_ModeType.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.baseline_directions_transit_black_24));
        }

        txtRealDistance = (TextView) findViewById(R.id.tv_real_distance);

        layoutShare = (LinearLayout) findViewById(R.id.ll_share);
        layoutMapType = (LinearLayout) findViewById(R.id.ll_maps);

        layoutTraffic = (LinearLayout) findViewById(R.id.ll_traffic);
        layoutFullscreen = (LinearLayout) findViewById(R.id.ll_full);

        layoutBottom = (LinearLayout) findViewById(R.id.ll_bottom);

        trafficIcon = (ImageView) findViewById(R.id.img_traffic);

        fullscreenIcon = (ImageView) findViewById(R.id.img_full);
        fullscreenIcon2 = (ImageView) findViewById(R.id.img_full2);
        fullscreenIcon2.setVisibility(View.GONE);

        layoutProgress = (LinearLayout) findViewById(R.id.ll_progress_loading);
        loadingtextView = (TextView) findViewById(R.id.tv_loading);

        // Below API 23, permissions are granted at install time, so the map starts at once.
        // Otherwise AppUtils.checkPermission with code 100 decides, and onRequestPermissionsResult
        // handles the same code 100 and calls initMap after a grant.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            initMap();
        } else {
            if (AppUtils.checkPermission(this, 100)) {
                initMap();
            }
        }

        // The progress layout shows on each one-second tick, about 3000, 2000 and 1000 ms before
        // the end, and is hidden after three seconds. The network requests also show and hide this
        // same layout.
        timer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                layoutProgress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish() {
                layoutProgress.setVisibility(View.GONE);
                if (timer != null) {
                    try {
                        // The timer cancels itself and clears the field once it has finished.
                        timer.cancel();
                        timer = null;
                    } catch (Exception e) {
                    }

                }
            }
        }.start();

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ImageView back = (ImageView) findViewById(R.id.img_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        searchText = (CustomEditText) findViewById(R.id.et_search);
        // Tapping the box opens EnterSearchAddressActivity with the current text and coordinates.
        // Its answer comes back to onActivityResult under code 100.
        searchText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String strAddress = searchText.getText().toString().trim();
                Intent intent = new Intent(MyLocationActivity.this, EnterSearchAddressActivity.class);
                intent.putExtra("ADDRESS", strAddress);
                intent.putExtra("LATITUDE", currentLatitude);
                intent.putExtra("LONGITUDE", currentLongitude);
                startActivityForResult(intent, 100);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_in);
            }
        });

        // Shares a maps query for the latest fix as plain text through a chooser. Before any fix
        // arrives, a tap does nothing.
        layoutShare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mLastLocation != null) {
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    String shareBody = "http://maps.google.com/maps?q=" + mLastLocation.getLatitude() + "," + mLastLocation.getLongitude() + "&iwloc=A";
                    sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.item_menu_mylocation));
                    sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                    startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.share_via)));
                }
            }
        });

        // The map type dialog is built anew on each tap, with the current type's button
        // highlighted. Each choice sets type, applies it and saves it, but only when the map is
        // ready; the dialog closes either way.
        layoutMapType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(MyLocationActivity.this);
                builder.setTitle(getString(R.string._set_maps_type));
                View promptView = LayoutInflater.from(MyLocationActivity.this).inflate(R.layout.dialog_type_maps, null);
                Button btnClose = (Button) promptView.findViewById(R.id.btn_close);
                Button btnHybrid = (Button) promptView.findViewById(R.id.btn_hybrid);
                Button btnTerrain = (Button) promptView.findViewById(R.id.btn_terrain);
                Button btnNormal = (Button) promptView.findViewById(R.id.btn_normal);
                Button btnSatellite = (Button) promptView.findViewById(R.id.btn_satellite);

                builder.setView(promptView);
                final AlertDialog alert = builder.create();

                btnClose.setOnClickListener(new MapTypeDialogCloseListener(alert));

                // 4 = hybrid, 1 = normal, 2 = satellite, 3 = terrain
                if (type == 4) {
                    btnHybrid.setBackground(ContextCompat.getDrawable(MyLocationActivity.this, R.drawable.rec_btn_selected));
                    btnHybrid.setTextColor(ContextCompat.getColor(MyLocationActivity.this, R.color.white));
                } else if (type == 1) {
                    btnNormal.setBackground(ContextCompat.getDrawable(MyLocationActivity.this, R.drawable.rec_btn_selected));
                    btnNormal.setTextColor(ContextCompat.getColor(MyLocationActivity.this, R.color.white));
                } else if (type == 2) {
                    btnSatellite.setBackground(ContextCompat.getDrawable(MyLocationActivity.this, R.drawable.rec_btn_selected));
                    btnSatellite.setTextColor(ContextCompat.getColor(MyLocationActivity.this, R.color.white));
                } else if (type == 3) {
                    btnTerrain.setBackground(ContextCompat.getDrawable(MyLocationActivity.this, R.drawable.rec_btn_selected));
                    btnTerrain.setTextColor(ContextCompat.getColor(MyLocationActivity.this, R.color.white));
                }

                btnHybrid.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mapView != null) {
                            type = 4;
                            mapView.setMapType(GoogleMap.MAP_TYPE_HYBRID); // change maptype
                            prefsEditor.putInt("TYPE_MAP", type);
                            // commit writes before returning, so the choice is on disk by the time
                            // the dialog closes.
                            prefsEditor.commit();
                        }
                        if (alert != null) {
                            alert.dismiss();
                        }

                    }
                });

                btnNormal.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mapView != null) {
                            type = 1;
                            mapView.setMapType(GoogleMap.MAP_TYPE_NORMAL); // change maptype
                            prefsEditor.putInt("TYPE_MAP", type);
                            prefsEditor.commit();
                        }
                        if (alert != null) {
                            alert.dismiss();
                        }
                    }
                });

                btnTerrain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mapView != null) {
                            type = 3;
                            mapView.setMapType(GoogleMap.MAP_TYPE_TERRAIN); // change maptype
                            prefsEditor.putInt("TYPE_MAP", type);
                            prefsEditor.commit();
                        }
                        if (alert != null) {
                            alert.dismiss();
                        }
                    }
                });

                btnSatellite.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mapView != null) {
                            type = 2;
                            mapView.setMapType(GoogleMap.MAP_TYPE_SATELLITE); // change maptype
                            prefsEditor.putInt("TYPE_MAP", type);
                            prefsEditor.commit();
                        }
                        if (alert != null) {
                            alert.dismiss();
                        }
                    }
                });
                alert.show();
            }
        });

        // The travel mode dialog follows the map type pattern, with one extra step. After a choice
        // updates mode, the preference, label and icon, startPlaceSearch runs so the route is
        // requested again with the new mode. With an empty search box, that only shows the
        // enter-address toast.
        layoutModeType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(MyLocationActivity.this);
                builder.setTitle("Choose Travel Mode");
                View promptView = LayoutInflater.from(MyLocationActivity.this).inflate(R.layout.dialog_choose_travel, null);
                Button btnClose = (Button) promptView.findViewById(R.id.btn_close);

                LinearLayout btnDriving = (LinearLayout) promptView.findViewById(R.id.ll_driving);
                LinearLayout btnWalking = (LinearLayout) promptView.findViewById(R.id.ll_walking);
                LinearLayout btnBicycling = (LinearLayout) promptView.findViewById(R.id.ll_bicyling);
                LinearLayout btnTransit = (LinearLayout) promptView.findViewById(R.id.ll_transit);

                ImageView icDriving = (ImageView) promptView.findViewById(R.id.img_driving);
                ImageView icWalking = (ImageView) promptView.findViewById(R.id.img_walking);
                ImageView icBicycling = (ImageView) promptView.findViewById(R.id.img_bicyling);
                ImageView icTransit = (ImageView) promptView.findViewById(R.id.img_transit);

                TextView drvText = (TextView) promptView.findViewById(R.id.btn_driving);
                TextView walText = (TextView) promptView.findViewById(R.id.btn_walking);
                TextView bicText = (TextView) promptView.findViewById(R.id.btn_bicycling);
                TextView transText = (TextView) promptView.findViewById(R.id.btn_transit);

                builder.setView(promptView);
                final AlertDialog alert = builder.create();

                btnClose.setOnClickListener(new TravelDialogCloseListener(alert));

                if (mode.equalsIgnoreCase("driving")) {
                    btnDriving.setBackground(ContextCompat.getDrawable(MyLocationActivity.this, R.drawable.rec_btn_selected));
                    icDriving.setColorFilter(ContextCompat.getColor(MyLocationActivity.this, R.color.white));
                    drvText.setTextColor(ContextCompat.getColor(MyLocationActivity.this, R.color.white));
                } else if (mode.equalsIgnoreCase("walking")) {
                    btnWalking.setBackground(ContextCompat.getDrawable(MyLocationActivity.this, R.drawable.rec_btn_selected));
                    icWalking.setColorFilter(ContextCompat.getColor(MyLocationActivity.this, R.color.white));
                    walText.setTextColor(ContextCompat.getColor(MyLocationActivity.this, R.color.white));
                } else if (mode.equalsIgnoreCase("bicycling")) {
                    btnBicycling.setBackground(ContextCompat.getDrawable(MyLocationActivity.this, R.drawable.rec_btn_selected));
                    icBicycling.setColorFilter(ContextCompat.getColor(MyLocationActivity.this, R.color.white));
                    bicText.setTextColor(ContextCompat.getColor(MyLocationActivity.this, R.color.white));
                } else if (mode.equalsIgnoreCase("transit")) {
                    btnTransit.setBackground(ContextCompat.getDrawable(MyLocationActivity.this, R.drawable.rec_btn_selected));
                    icTransit.setColorFilter(ContextCompat.getColor(MyLocationActivity.this, R.color.white));
                    transText.setTextColor(ContextCompat.getColor(MyLocationActivity.this, R.color.white));
                }

                btnDriving.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mode = "driving";
                        prefsEditor.putString("TRAVEL_MODE", mode);
                        prefsEditor.commit();
                        modeType.setText(getString(R.string._driving));
                        ic_ModeType.setImageDrawable(ContextCompat.getDrawable(MyLocationActivity.this, R.drawable.ic_car_black_24dp));
                        if (alert != null) {
                            alert.dismiss();
                        }
                        // The mode field changes before this call, so the directions URL that
                        // showDestination builds later carries the new mode.
                        startPlaceSearch(MyLocationActivity.this);
                    }
                });

                btnWalking.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mode = "walking";
                        prefsEditor.putString("TRAVEL_MODE", mode);
                        prefsEditor.commit();
                        modeType.setText(getString(R.string._walking));
                        ic_ModeType.setImageDrawable(ContextCompat.getDrawable(MyLocationActivity.this, R.drawable.baseline_directions_walk_black_24));
                        if (alert != null) {
                            alert.dismiss();
                        }
                        startPlaceSearch(MyLocationActivity.this);
                    }
                });

                btnBicycling.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mode = "bicycling";
                        prefsEditor.putString("TRAVEL_MODE", mode);
                        prefsEditor.commit();
                        modeType.setText(getString(R.string._bicycling));
                        ic_ModeType.setImageDrawable(ContextCompat.getDrawable(MyLocationActivity.this, R.drawable.baseline_directions_bike_black_24));
                        if (alert != null) {
                            alert.dismiss();
                        }
                        startPlaceSearch(MyLocationActivity.this);
                    }
                });

                btnTransit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mode = "transit";
                        prefsEditor.putString("TRAVEL_MODE", mode);
                        prefsEditor.commit();
                        ic_ModeType.setImageDrawable(ContextCompat.getDrawable(MyLocationActivity.this, R.drawable.baseline_directions_transit_black_24));
                        modeType.setText(getString(R.string._transit));
                        if (alert != null) {
                            alert.dismiss();
                        }
                        startPlaceSearch(MyLocationActivity.this);
                    }
                });
                alert.show();
            }
        });

        // Toggles the traffic layer. The icon and flag change even before the map is ready.
        // Turning traffic on offers the rating dialog until IS_RATE is set.
        layoutTraffic.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!isTraffic) {
                    trafficIcon.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_undo_variant_black_24dp));
                    if (mapView != null) {
                        mapView.setTrafficEnabled(true);
                    }
                    isTraffic = true;
                    if (!prefs.getBoolean("IS_RATE", false)) {
                        ratingUS(MyLocationActivity.this);
                    }
                } else {
                    isTraffic = false;
                    trafficIcon.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_traffic_light_black_24dp));
                    if (mapView != null) {
                        mapView.setTrafficEnabled(false);
                    }
                }
            }
        });

        // Entering fullscreen hides layoutBottom and the toolbar and shows fullscreenIcon2;
        // leaving reverses those steps. This handler and fullscreenIcon2's run the same steps on
        // the shared isFullscreen flag, so either one undoes the other. Entering also offers the
        // rating dialog until IS_RATE is set.
        layoutFullscreen.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!isFullscreen) {
                    isFullscreen = true;
                    fullscreenIcon.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_arrow_collapse_all_white_24dp));
                    fullscreenIcon2.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_arrow_collapse_all_white_24dp));
                    fullscreenIcon2.setVisibility(View.VISIBLE);
                    layoutBottom.setVisibility(View.GONE);
                    toolbar.setVisibility(View.GONE);
                    if (!prefs.getBoolean("IS_RATE", false)) {
                        ratingUS(MyLocationActivity.this);
                    }
                } else {
                    fullscreenIcon.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.baseline_zoom_out_map_black_24));
                    fullscreenIcon2.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.baseline_zoom_out_map_black_24));
                    fullscreenIcon2.setVisibility(View.GONE);
                    layoutBottom.setVisibility(View.VISIBLE);
                    toolbar.setVisibility(View.VISIBLE);
                    isFullscreen = false;
                }
            }
        });

        // fullscreenIcon2 is visible only while isFullscreen is true: it starts GONE and is shown
        // only on entering. In practice this handler runs the leaving branch.
        fullscreenIcon2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!isFullscreen) {
                    isFullscreen = true;
                    fullscreenIcon.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_arrow_collapse_all_white_24dp));
                    fullscreenIcon2.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_arrow_collapse_all_white_24dp));
                    fullscreenIcon2.setVisibility(View.VISIBLE);
                    layoutBottom.setVisibility(View.GONE);
                    toolbar.setVisibility(View.GONE);
                    if (!prefs.getBoolean("IS_RATE", false)) {
                        ratingUS(MyLocationActivity.this);
                    }
                } else {
                    fullscreenIcon.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.baseline_zoom_out_map_black_24));
                    fullscreenIcon2.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.baseline_zoom_out_map_black_24));
                    fullscreenIcon2.setVisibility(View.GONE);
                    layoutBottom.setVisibility(View.VISIBLE);
                    toolbar.setVisibility(View.VISIBLE);
                    isFullscreen = false;
                }
            }
        });

        // hide btn draw route
        btnDistance.setVisibility(View.GONE);
        // Opens DetailLocationActivity with the full directions JSON and the typed query. A tap
        // before ParseRouteTask has set jsonObject does nothing, and the screen's return comes
        // back under code 109.
        btnDistance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (jsonObject != null) {
                    Intent intent = new Intent(getApplicationContext(), DetailLocationActivity.class);
                    intent.putExtra("KEY_OBJECT", jsonObject.toString());
                    intent.putExtra("END_ADDRESS", endAddress);
                    startActivityForResult(intent, 109);
                }
            }
        });

        btnVoice.setVisibility(View.GONE);
        // Hands the destination to turn-by-turn navigation with the mode letter. Transit maps to l
        // and first shows a dialog with the _method_wheeler message, navigating only on GO.
        btnVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (aLatLng != null) {
                    // navigation mode letters: d = driving, w = walking, b = bicycling, l = two-wheeler
                    String method = "d";
                    if (mode.equalsIgnoreCase("driving")) {
                        method = "d";
                    } else if (mode.equalsIgnoreCase("walking")) {
                        method = "w";
                    } else if (mode.equalsIgnoreCase("bicycling")) {
                        method = "b";
                    } else if (mode.equalsIgnoreCase("transit")) {
                        method = "l";
                    }
                    final String methods = method;
                    if (methods.equalsIgnoreCase("l")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(MyLocationActivity.this);
                        builder.setTitle(getString(R.string._voice_navigation));
                        builder.setMessage(getString(R.string._method_wheeler));
                        builder.setPositiveButton("GO", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Uri gmmIntentUri = Uri.parse("google.navigation:q=" + aLatLng.latitude + "," + aLatLng.longitude + "&mode=" + methods);
                                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                                // setPackage limits the intent to the Maps app, so resolveActivity
                                // returns null when that app is missing, and the toast shows
                                // instead.
                                mapIntent.setPackage("com.google.android.apps.maps");
                                if (mapIntent.resolveActivity(getPackageManager()) != null) {
                                    startActivity(mapIntent);
                                } else {
                                    Toast.makeText(getApplicationContext(), "No support google maps", Toast.LENGTH_LONG).show();
                                }
                            }
                        });

                        builder.setNegativeButton(getString(R.string._cancel), null);
                        AlertDialog dialog = builder.create();
                        dialog.show();
                    } else {
                        Uri gmmIntentUri = Uri.parse("google.navigation:q=" + aLatLng.latitude + "," + aLatLng.longitude + "&mode=" + methods);
                        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                        mapIntent.setPackage("com.google.android.apps.maps");
                        if (mapIntent.resolveActivity(getPackageManager()) != null) {
                            startActivity(mapIntent);
                        } else {
                            Toast.makeText(getApplicationContext(), "No support google maps", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds a default request, sets the adaptive size from getAdSize, then loads. The size is set
     * before loadAd because an AdView needs a size before it loads.
     */
    private void loadBanner() {
        // ads
        AdRequest adRequest =
                new AdRequest.Builder().build();

        AdSize adSize = getAdSize();
        // Step 4 - Set the adaptive ad size on the ad view.
        adView.setAdSize(adSize);

        // Step 5 - Start loading the ad in the background.
        adView.loadAd(adRequest);
    }

    private AdSize getAdSize() {
        // Step 2 - Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // The banner width is the screen width in dp. For example, 1080 px at density 2.625 gives
        // 411.43, which the int cast truncates to 411.
        int adWidth = (int) (widthPixels / density);

        // Step 3 - Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Registers this activity for connection callbacks and the location API, then connects.
     * connect returns at once, and onConnected follows when the client is ready. onMapReady calls
     * this only while googleApiClient is null.
     */
    protected synchronized void buildGoogleApiClient() {
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
        builder.addConnectionCallbacks(this);
        builder.addOnConnectionFailedListener(this);
        builder.addApi(LocationServices.API);
        googleApiClient = builder.build();
        googleApiClient.connect();
    }

    /**
     * Location stops with the screen: its updates are removed, the client is disconnected and the
     * arrival sound is released.
     */
    @Override
    public final void onDestroy() {
        // Updates are removed only from a connected client, because onConnected is the only place
        // they were requested.
        if (googleApiClient != null && googleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
            googleApiClient.disconnect();
        }
        if (mp != null) {
            mp.release();
            mp = null; // a distance update still queued then plays nothing
        }
        super.onDestroy();
    }

    /**
     * Asks for updates every second at balanced power accuracy. They are requested only with fine
     * location granted; with coarse location alone, onMapReady still sets up the map, but no fixes
     * reach onLocationChanged.
     */
    @Override
    public final void onConnected(Bundle bundle) {
        locationRequest = new LocationRequest();
        locationRequest.setInterval(1000L);
        // fastest interval
        locationRequest.setFastestInterval(1000L);
        locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
        }
    }

    /**
     * Asks the map fragment for its map; getMapAsync later delivers it to onMapReady.
     */
    public final void initMap() {
        SupportMapFragment fragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        fragment.getMapAsync(this);
    }

    /**
     * Stores the map. On API 23 and up it returns early unless fine or coarse location is granted,
     * which leaves no client and so no updates. Both version branches then run the same steps:
     * they turn on the my-location layer, and they take coordinates from LocationTracker when it
     * can supply them or otherwise run a location settings check. Finally the method applies zoom
     * controls, compass and the saved map type, and builds the client once.
     */
    @Override
    public final void onMapReady(GoogleMap googleMap) {
        this.mapView = googleMap;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
            } else {
                return;
            }
            mapView.setMyLocationEnabled(true);

            this.locationHelper = new LocationTracker(this);
            // The coordinates reset to 0 and stay 0 when the tracker cannot supply them, until the
            // first fix arrives.
            this.currentLatitude = 0;
            this.currentLongitude = 0;

            if (!locationHelper.canGetLocation) {
                ArrayList<com.google.android.gms.location.LocationRequest> arrayList = new ArrayList<>();
                com.google.android.gms.location.LocationRequest request = new com.google.android.gms.location.LocationRequest();
                request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                arrayList.add(request);
                // A single high-accuracy request is checked against the device settings.
                // setAlwaysShow(true) lets the resolution dialog appear, and a success does
                // nothing further.
                settingsRequest = new LocationSettingsRequest.Builder().addAllLocationRequests(arrayList).setAlwaysShow(true).build();
                Task settingsTask = LocationServices.getSettingsClient(this).checkLocationSettings(settingsRequest);
                settingsTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new FirstSettingsSuccessListener());
                settingsTask.addOnFailureListener(TaskExecutors.MAIN_THREAD, new OnFailureListener() {
                    @Override
                    public final void onFailure(Exception exception) {
                        // Code 6 arrives as a resolvable exception that opens the system dialog
                        // with request code 6, code 8502 is only logged, and any other code falls
                        // through.
                        switch (((ApiException) exception).getStatusCode()) {
                            case 6:
                                // Ask the user to fix the location settings
                                try {
                                    ((ResolvableApiException) exception).startResolutionForResult(MyLocationActivity.this, 6);
                                } catch (IntentSender.SendIntentException e) {
                                    Log.e("GPS", "Unable to execute request.");
                                }
                                break;
                            case 8502:
                                Log.e("GPS", "Location settings are inadequate, and cannot be fixed here. Fix in Settings.");
                                break;
                        }
                    }
                });
                settingsTask.addOnCanceledListener(new FirstSettingsCancelListener());
            } else {
                currentLongitude = locationHelper.getLongitude();
                currentLatitude = locationHelper.getLatitude();
            }
        } else {
            // Below API 23 the same steps run without a runtime permission check; only the
            // settings success and cancel listener classes differ.
            mapView.setMyLocationEnabled(true);

            this.locationHelper = new LocationTracker(this);
            this.currentLatitude = 0;
            this.currentLongitude = 0;

            if (!locationHelper.canGetLocation) {
                ArrayList<com.google.android.gms.location.LocationRequest> arrayList = new ArrayList<>();
                com.google.android.gms.location.LocationRequest request = new com.google.android.gms.location.LocationRequest();
                request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                arrayList.add(request);
                settingsRequest = new LocationSettingsRequest.Builder().addAllLocationRequests(arrayList).setAlwaysShow(true).build();
                Task settingsTask = LocationServices.getSettingsClient(this).checkLocationSettings(settingsRequest);
                settingsTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new SecondSettingsSuccessListener());
                settingsTask.addOnFailureListener(TaskExecutors.MAIN_THREAD, new OnFailureListener() {
                    @Override
                    public final void onFailure(Exception exception) {
                        switch (((ApiException) exception).getStatusCode()) {
                            case 6:
                                // Ask the user to fix the location settings
                                try {
                                    ((ResolvableApiException) exception).startResolutionForResult(MyLocationActivity.this, 6);
                                } catch (IntentSender.SendIntentException e) {
                                    Log.e("GPS", "Unable to execute request.");
                                }
                                break;
                            case 8502:
                                Log.e("GPS", "Location settings are inadequate, and cannot be fixed here. Fix in Settings.");
                                break;
                        }
                    }
                });
                settingsTask.addOnCanceledListener(new SecondSettingsCancelListener());
            } else {
                currentLongitude = locationHelper.getLongitude();
                currentLatitude = locationHelper.getLatitude();
            }
        }
        mapView.getUiSettings().setZoomControlsEnabled(true);
        mapView.getUiSettings().setCompassEnabled(true);
        // The saved int goes straight to setMapType. The values 1 to 4 written by the map type
        // dialog are GoogleMap's normal, satellite, terrain and hybrid constants.
        mapView.setMapType(type);

        // The guard keeps a second client from being built and connected if the map is delivered
        // again.
        if (googleApiClient == null) {
            buildGoogleApiClient();
        }
    }

    /**
     * Shows the rating dialog. Smileys 0 to 2 open an email chooser for feedback. Smileys 3 and 4
     * open the store page, with the web page as a fallback when no store app handles the link. Any
     * smiley choice, and btn_ask, sets IS_RATE, and every caller checks that flag, so the dialog
     * is not offered again. btn_remid only closes it.
     */
    public final void ratingUS(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View promptView = LayoutInflater.from(context).inflate(R.layout.dialog_enjoying_rate, null);
        SmileRating ratingView = (SmileRating) promptView.findViewById(R.id.smile_rating);
        builder.setView(promptView);
        final AlertDialog alert = builder.create();

        ratingView.setOnSmileySelectionListener(new SmileRating.OnSmileySelectionListener() {
            @Override
            public void onSmileySelected(int smiley, boolean reselected) {
                if (smiley == 0) {
                    Intent emailIntent = new Intent(Intent.ACTION_SEND);
                    emailIntent.setType("message/rfc822");
                    String aEmailList[] = {"feedback@mail.example"};
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, aEmailList);
                    emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.send_feedback));
                    emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, getResources().getString(R.string.app_name) + "\n" + getString(R.string.version) + "1.3.6\n\n");
                    try {
                        // When no mail app is installed, only a toast is shown. The dialog still
                        // closes and IS_RATE is still set.
                        startActivity(Intent.createChooser(emailIntent, getString(R.string.send_email)));
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(context, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                    }
                    alert.dismiss();
                    prefsEditor.putBoolean("IS_RATE", true);
                    prefsEditor.commit();
                } else if (smiley == 1) {
                    Intent emailIntent = new Intent(Intent.ACTION_SEND);
                    emailIntent.setType("message/rfc822");
                    String aEmailList[] = {"feedback@mail.example"};
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, aEmailList);
                    emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.send_feedback));
                    emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, getResources().getString(R.string.app_name) + "\n" + getString(R.string.version) + "1.3.6\n\n");
                    try {
                        startActivity(Intent.createChooser(emailIntent, getString(R.string.send_email)));
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(context, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                    }
                    alert.dismiss();
                    prefsEditor.putBoolean("IS_RATE", true);
                    prefsEditor.commit();
                } else if (smiley == 2) {
                    Intent emailIntent = new Intent(Intent.ACTION_SEND);
                    emailIntent.setType("message/rfc822");
                    String aEmailList[] = {"feedback@mail.example"};
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, aEmailList);
                    emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.send_feedback));
                    emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, getResources().getString(R.string.app_name) + "\n" + getString(R.string.version) + "1.3.6\n\n");
                    try {
                        startActivity(Intent.createChooser(emailIntent, getString(R.string.send_email)));
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(context, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                    }
                    alert.dismiss();
                    prefsEditor.putBoolean("IS_RATE", true);
                    prefsEditor.commit();
                } else if (smiley == 4) {
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    // The flags start the store in its own document task and keep it out of the
                    // history stack.
                    myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    try {
                        startActivity(myAppLinkToMarket);
                    } catch (ActivityNotFoundException e) {
                        // When no app handles market links, the same store page opens as a web
                        // URL.
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                    }
                    alert.dismiss();
                    prefsEditor.putBoolean("IS_RATE", true);
                    prefsEditor.commit();
                } else if (smiley == 3) {
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    try {
                        startActivity(myAppLinkToMarket);
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                    }
                    alert.dismiss();
                    prefsEditor.putBoolean("IS_RATE", true);
                    prefsEditor.commit();
                }
            }
        });
        TextView btnAsk = (TextView) promptView.findViewById(R.id.btn_ask);
        TextView btnRemind = (TextView) promptView.findViewById(R.id.btn_remid);

        // btn_ask counts as a final answer: it sets IS_RATE without opening anything.
        btnAsk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                prefsEditor.putBoolean("IS_RATE", true);
                prefsEditor.commit();
            }
        });

        // btn_remid closes the dialog without setting IS_RATE, so the dialog comes back at the
        // next trigger.
        btnRemind.setOnClickListener(new RatingRemindListener(alert));
        alert.show();
    }

    @Override
    public final void onBackPressed() {
        finish();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 100) {
            if (grantResults.length <= 0 || grantResults[0] != 0) {
                Toast.makeText(this, getResources().getString(R.string.permission_denied), Toast.LENGTH_LONG).show();
                return;
            } else if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == 0) {
                initMap();
            } else {
                return;
            }
        }
        return;
    }

    /**
     * Shows the progress layout with the loading_data text and queues the geocode request on the
     * shared Volley queue. The reply goes to ReverseGeocodeCallback together with the same
     * coordinates.
     */
    public final void reverseGeocode(final double latitude, final double longitude, String url) {
        layoutProgress.setVisibility(View.VISIBLE);
        loadingtextView.setText(getResources().getString(R.string.loading_data));
        StringRequest stringRequest = new StringRequest(url, new ReverseGeocodeCallback(this, latitude, longitude), new NoOpCallback());
        VolleySingleton.getInstance().requestQueue.add(stringRequest);
    }

    /**
     * Queues the place text search. On an OK reply it takes the first result's address and
     * location and passes them to showDestination; any other outcome refocuses the box or shows
     * the error toast.
     */
    public final void searchPlaces(String url) {
        layoutProgress.setVisibility(View.VISIBLE);
        loadingtextView.setText(getResources().getString(R.string.searching_location));
        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            // Each call builds a fresh listener, so these start as 0, 0, null and empty for every
            // search.
            double lat;
            double lng;
            String address;
            String status = "";

            @Override
            public final void onResponse(String response) {
                // The progress layout is hidden first, whatever the reply holds.
                layoutProgress.setVisibility(View.GONE);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // When the reply is not JSON or has no status, the exception leaves status
                    // empty, and the code below treats that like any status other than OK.
                    status = jsonObject.getString("status");
                    if (status.equals("OK")) {
                        // With an empty results array the loop never runs, and showDestination
                        // gets 0, 0 and a null address.
                        JSONArray jsonArray = jsonObject.getJSONArray("results");
                        // The first, most relevant result gives both the address and the
                        // destination.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObj = jsonArray.getJSONObject(i);
                            if (jsonObj.has("formatted_address")) {
                                this.address = jsonObj.getString("formatted_address");
                            }
                            if (jsonObj.has("geometry")) {
                                JSONObject object = jsonObj.getJSONObject("geometry");
                                if (object.has("location")) {
                                    JSONObject location = object.getJSONObject("location");
                                    this.lat = location.getDouble("lat");
                                    this.lng = location.getDouble("lng");
                                }
                            }
                            break;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // An OK status returns after showDestination, even when it throws. Any other
                // status refocuses the search box, and every path that is not OK ends at the error
                // toast.
                if (response == null) {

                } else if (status.equals("OK")) {
                    LatLng a_LatLng = new LatLng(lat, lng);
                    try {
                        showDestination(a_LatLng, address);
                        return;
                    } catch (Exception e) {
                        return;
                    }
                } else {
                    searchText.requestFocus();
                }
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_search_address), Toast.LENGTH_LONG).show();
            }

        }, new Response.ErrorListener() {
            @Override
            public final void onErrorResponse(VolleyError error) {
                // A network error hides the progress layout and shows nothing else.
                layoutProgress.setVisibility(View.GONE);
            }
        });

        VolleySingleton.getInstance().requestQueue.add(stringRequest);
    }

    /**
     * Redraws the own marker at the current coordinates. When a first-fix marker exists, it makes
     * start, the found place, the trip's destination, adds that place's marker and asks drawRoute
     * for directions from the first-fix marker. When offline it returns before touching the map.
     */
    public final void showDestination(LatLng start, String address) {
        ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        boolean isOnline = false;
        if (ni != null) {
            isOnline = true;
            if (ni.getType() == ConnectivityManager.TYPE_WIFI) {
            } else if (ni.getType() == ConnectivityManager.TYPE_MOBILE) {

            }
        }

        if (!isOnline) {
            Toast.makeText(getApplicationContext(),
                    getResources().getString(R.string.network_occured),
                    Toast.LENGTH_LONG).show();
            return;
        }
        // Both branches clear the map and re-add the own marker at the current coordinates. Only
        // the branch with no previous route opens that marker's info window.
        if (polyline != null) {
            polyline.remove();
            mapView.clear();
            // This local aLatLng shadows the field, which changes only further down in this
            // method.
            LatLng aLatLng = new LatLng(currentLatitude, currentLongitude);
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(aLatLng);
            markerOptions.title(currentLatitude + "," + currentLongitude);
            String title = this.title == null ? getResources().getString(
                    R.string.item_menu_mylocation) : this.title;
            markerOptions.snippet(title);
            markerOptions.icon(BitmapDescriptorFactory
                    .fromResource(R.drawable.current_maker));
            markerOptions
                    .alpha(1f);
            mapView.addMarker(markerOptions);
        } else {
            mapView.clear();
            LatLng aLatLng = new LatLng(currentLatitude, currentLongitude);
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(aLatLng);
            markerOptions.title(currentLatitude + "," + currentLongitude);
            String title = this.title == null ? getResources().getString(
                    R.string.item_menu_mylocation) : this.title;
            markerOptions.snippet(title);
            markerOptions.icon(BitmapDescriptorFactory
                    .fromResource(R.drawable.current_maker));
            markerOptions
                    .alpha(1f);
            Marker mar = mapView.addMarker(markerOptions);
            mar.showInfoWindow();
        }

        // The route and navigation buttons are shown here, before any route has loaded. drawRoute
        // hides them again on a status other than OK or an empty reply.
        btnDistance.setVisibility(View.VISIBLE);
        btnVoice.setVisibility(View.VISIBLE);
        if (myLocationMarker != null) {
            // The route starts at myLocationMarker's position, not at currentLatitude and
            // currentLongitude.
            LatLng original = myLocationMarker.getPosition();
            aLatLng = start;
            // A new destination is a new trip: its distance, sound and dialog come again.
            near = false;
            complete = false;

            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(aLatLng);
            markerOptions.title(aLatLng.latitude + "," + aLatLng.longitude);
            markerOptions.snippet(address);
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker));
            markerOptions.alpha(1f);
            Marker mar = mapView.addMarker(markerOptions);
            mar.showInfoWindow();
            // DirectionsUrlBuilder gets the origin, the destination, the key and the current mode
            // field.
            String url = DirectionsUrlBuilder.build(
                    original,
                    start,
                    ApiKeys.getMapsApiKey(), mode);

            // Any exception while queuing the route is swallowed, so the camera still moves.
            try {
                drawRoute(url);
            } catch (Exception nt) {
            }
            // The camera centres on the origin, not the destination, at zoom 14.
            mapView.moveCamera(CameraUpdateFactory.newLatLng(original));
            mapView.animateCamera(CameraUpdateFactory.zoomTo(14));
        }
    }

    /**
     * Queues the directions request. The reply's first leg sets endAddressName, and each leg
     * writes its distance text into txtShowTime, which switches on distance tracking in
     * onLocationChanged. An OK reply also adds the destination marker and hands the raw text to
     * ParseRouteTask, which draws the line.
     */
    public final void drawRoute(String url) {
        layoutProgress.setVisibility(View.VISIBLE);
        loadingtextView.setText(getResources().getString(
                R.string.drawing_route));
        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public final void onResponse(String response) {
                layoutProgress.setVisibility(View.GONE);
                if (response != null && !response.equals("")) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // Here status is the activity's field, unlike the same name in
                        // searchPlaces.
                        status = jsonObject.getString("status");

                        if (status.equals("OK") && jsonObject.has("routes")) {
                            JSONArray routes = jsonObject.getJSONArray("routes");
                            if (routes != null && routes.length() > 0) {
                                JSONObject route = routes.getJSONObject(0);
                                if (route.has("legs")) {
                                    JSONArray legs = route.getJSONArray("legs");
                                    // Only the first leg's end_address is kept.
                                    for (int ii = 0; ii < legs.length(); ii++) {
                                        if (ii == 0) {
                                            JSONObject jLay = legs.getJSONObject(ii);
                                            if (jLay.has("end_address")) {
                                                endAddressName = jLay.getString("end_address");
                                            }
                                        }
                                    }

                                    // Each leg overwrites txtShowTime, so with several legs the
                                    // last leg's distance text stays.
                                    for (int i = 0; i < legs.length(); i++) {
                                        JSONObject leg = legs.getJSONObject(i);
                                        if (leg.has("distance")) {
                                            JSONObject distance = leg.getJSONObject("distance");
                                            String txtdistance = distance.getString("text");
                                            txtShowTime.setText(txtdistance);
                                        }
                                        if (leg.has("duration")) {
                                            JSONObject duration = leg.getJSONObject("duration");
                                        }

                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (response != null && !response.equals("")) {
                    // With any status but OK (ZERO_RESULTS, a denied or over-limit request), the
                    // method shows the toast, hides the buttons, and stops before adding the
                    // marker or parsing.
                    if (!status.equals("OK")) {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_find_route), Toast.LENGTH_LONG).show();
                        btnVoice.setVisibility(View.GONE);
                        btnDistance.setVisibility(View.GONE);
                        return;
                    }
                } else if (response == null || response.equals("")) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_find_route), Toast.LENGTH_LONG).show();
                    btnDistance.setVisibility(View.GONE);
                    btnVoice.setVisibility(View.GONE);
                    return;
                }
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(aLatLng);
                markerOptions.title(aLatLng.latitude + "," + aLatLng.longitude);
                // The snippet shows B while no end_address has been read.
                String title = endAddressName == null ? "B" : endAddressName;
                markerOptions.snippet(title);
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker));
                markerOptions
                        .alpha(1f);
                mapView.addMarker(markerOptions);

                // Parsing runs on a background thread; the response string is the only element of
                // the params array.
                ParseRouteTask parseRouteTask = new ParseRouteTask();
                parseRouteTask.execute(new String[]{response});
            }
        }, new Response.ErrorListener() {
            @Override
            public final void onErrorResponse(VolleyError error) {
                layoutProgress.setVisibility(View.GONE);
            }
        });
        VolleySingleton.getInstance().requestQueue.add(stringRequest);
    }

    /**
     * Turns the directions reply into a red line on the map. doInBackground parses the text into
     * jsonObject and into a list of routes, each a list of lat and lng points. onPostExecute runs
     * on the main thread, builds the line from those points and stores it in polyline.
     */
    public final class ParseRouteTask extends AsyncTask {
        @Override
        public final Object doInBackground(Object[] result) {
            ArrayList<?> arrayList = null;
            try {
                // Writing this field is what enables btnDistance. If the text is not JSON,
                // jsonObject keeps its old value; if parseRoutes throws, jsonObject is set and the
                // list stays null.
                jsonObject = new JSONObject(((String[]) result)[0]);

                arrayList = DirectionsJsonParser.parseRoutes(jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return arrayList;
        }

        @Override
        public final void onPostExecute(Object result) {
            ArrayList<Object> points = null;
            PolylineOptions lineOptions = null;
            // Unchecked cast: each route is a list of maps whose lat and lng entries are decimal
            // strings.
            final List<List<HashMap<String, String>>> routes = (List<List<HashMap<String, String>>>) result;
            LatLng point;
            // lineOptions is rebuilt for each route, so when several routes come back only the
            // last one is drawn.
            for (int i = 0; routes != null && i < routes.size(); i++) {
                points = new ArrayList<Object>();
                lineOptions = new PolylineOptions();
                List<HashMap<String, String>> path = routes.get(i);
                for (int j = 0; j < path.size(); j++) {
                    HashMap<String, String> pointa = path.get(j);
                    // A missing lat or lng makes parseDouble throw, and nothing here catches it.
                    double lat = Double.parseDouble(pointa.get("lat"));
                    double lng = Double.parseDouble(pointa.get("lng"));
                    LatLng position = new LatLng(lat, lng);
                    points.add(position);
                }

                for (Iterator<?> it = points.iterator(); it.hasNext(); ) {
                    point = (LatLng) it.next();
                    lineOptions.add(point);
                }
                lineOptions.width(10f);
                lineOptions.color(Color.RED);
            }

            // With no routes lineOptions stays null, no line is added and the previous polyline
            // field is kept.
            if (lineOptions != null) {
                polyline = mapView.addPolyline(lineOptions);
            }
            layoutProgress.setVisibility(View.GONE);
        }
    }
}
