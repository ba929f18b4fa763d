/*
 * Shows a qibla compass over a hybrid Google map. The bearing from the user's position to a fixed
 * target point becomes a needle angle, and the phone's heading from accelerometer and magnetometer
 * readings turns the compass and that needle. onCreate loads theme, locale and the vibration
 * setting and checks for a compass and location permission. startLocationUpdates then gets a first
 * fix from the platform LocationManager, retrying every second, and sets qiblaBearing. setupMap
 * leads to onMapReady, which adds the target marker and connects a GoogleApiClient whose fused
 * updates reach onLocationChanged. CompassSensorListener runs between onResume and onPause,
 * reading qiblaBearing, compassLevel, cameraPosition and routeDrawn from the activity.
 */
package com.draneza.roadmap.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.location.CloseClickListener;
import app.location.LocationService;
import app.location.NearbyClickListener;
import app.location.PermissionClickListener;
import app.location.ToggleClickListener;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.draneza.roadmap.R;
import com.draneza.roadmap.apps_utils.MyMainApplication;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import dialogs.MessageDialog;
import dialogs.RouteStart;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.Executor;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * Acts as its own map-ready callback, GoogleApiClient connection callbacks and fused
 * LocationListener, so getMapAsync(this), the client built in onMapReady and the request in
 * onConnected all report back into this activity.
 */
public class MapsQiblaActivity extends AppCompatActivity implements OnMapReadyCallback,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {
   
    /**
     * Created in onCreate on every path, even when a dialog is about to finish the activity,
     * because onResume, onPause and onStop use it without a null check.
     */
    public CompassSensorListener compassSensor;
    public SharedPreferences appPrefs;
    /**
     * True while the accelerometer's raw z reading is 7 or more in size, that is, while the phone
     * lies near flat. Heading animations and vibration run only then.
     */
    public boolean compassLevel;
    public ConstraintLayout kaabaLayout;
    public ImageView compassImage, startQiblaButton, vibrateButton, nearbyButton;
    public TextView degreeText; 
    /**
     * qiblaBearing is 0..360 degrees clockwise from true north to the target, set by
     * startLocationUpdates. lastAzimuth is the previous heading and the start angle of the next
     * rotation animations.
     */
    public float qiblaBearing, lastAzimuth;
    /**
     * Static, assigned in onCreate and written by CompassSensorListener: heading label and
     * direction name from formatHeading, and field strength in μT.
     */
    public static TextView angleText, magneticText, directionsText;
    public LocationService locationHelper;
    public LocationRequest locationRequest;
    public GoogleApiClient apiClient;
    public Location currentLocation;
    public GoogleMap map;
    /**
     * firstLocation lets only the first fused fix add the position marker and the route line.
     * locationUpdateCount picks zoom 14 for the first camera move and the current zoom after that.
     */
    public boolean firstLocation = true;
    public int locationUpdateCount = 0;
    /**
     * Reset to 0 in onMapReady, then filled from LocationService or the first fused fix.
     * onLocationChanged uses them as the start of the route line.
     */
    public double userLatitude;
    public double userLongitude;
    public PolylineOptions routeLine;
    /**
     * Set once the route line is drawn. After that, each sensor event turns the map camera to the
     * compass heading.
     */
    public boolean routeDrawn;
    /**
     * Saved in onLocationChanged before each camera animation. moveCameraToHeading does nothing
     * while it is null, and otherwise reuses its target, zoom and tilt.
     */
    public CameraPosition cameraPosition;
    public boolean vibrateEnabled = false;
    /**
     * Set after one vibration inside the 5-degree window and cleared when the heading leaves it,
     * so each pass through the window vibrates once.
     */
    public boolean vibrating = false;
    public SharedPreferences vibratePrefs;
    public MessageDialog messageDialog;
    public LocationSettingsRequest settingsRequest;
    /**
     * Shown while waiting for the first fix. startLocationUpdates dismisses it once qiblaBearing
     * is known, and onResume restarts location while it is still showing.
     */
    public RouteStart locatingDialog;
    /** Runs the one pending retry of startLocationUpdates; its last LocationService is kept below. */
    public final Handler retryHandler = new Handler(Looper.getMainLooper());
    /**
     * The listener registered by the latest startLocationUpdates call. The next call and onDestroy
     * unregister it.
     */
    public LocationService lastLocationService;

    /**
     * Keeps the map, then turns on the my-location layer and reads a LocationService. On API 23
     * and up this needs fine location to be granted; below that it always runs. If that service
     * reports networkEnabled false, a high-accuracy settings check runs on the main thread, and a
     * failure goes to SettingsResultFailureLogger. Otherwise the service's coordinates become the
     * user's. The target marker, the hybrid map type and one GoogleApiClient follow whether or not
     * permission was granted.
     */
    @Override
    public final void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkLocationPermission()) {
                map.setMyLocationEnabled(true);
                map.getUiSettings().setMyLocationButtonEnabled(true);
                // A fresh service, separate from lastLocationService. Only its networkEnabled flag
                // and coordinates are read here.
                locationHelper = new LocationService();
                userLongitude = 0;
                userLatitude = 0;
                if (!locationHelper.networkEnabled) {
                    final List<LocationRequest> requests = new ArrayList<>();
                    LocationRequest locationRequest = new LocationRequest();
                    locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                    requests.add(locationRequest);
                    // setAlwaysShow(true) asks Play services to show the resolution dialog without
                    // a never option.
                    settingsRequest = new LocationSettingsRequest.Builder().addAllLocationRequests(requests).setAlwaysShow(true).build();
                    Task<LocationSettingsResponse> task = LocationServices.getSettingsClient(this).checkLocationSettings(settingsRequest);
                    Executor executor = TaskExecutors.MAIN_THREAD;
                    task.addOnSuccessListener(executor, new LocationSettingsResultHandler());
                    task.addOnFailureListener(executor, new SettingsResultFailureLogger());
                    task.addOnCanceledListener(new LocationSettingsCancelLogger());
                } else {
                    userLongitude = locationHelper.getLongitude();
                    userLatitude = locationHelper.getLatitude();
                }
            }
        } else {
            // Below API 23 permissions are granted at install, so no runtime check is made here.
            map.getUiSettings().setMyLocationButtonEnabled(true);
            map.setMyLocationEnabled(true);
            locationHelper = new LocationService();
            userLongitude = 0;
            userLatitude = 0;
            if (!locationHelper.networkEnabled) {
                final List<LocationRequest> requests = new ArrayList<>();
                LocationRequest locationRequest = new LocationRequest();
                locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                requests.add(locationRequest);
                settingsRequest = new LocationSettingsRequest.Builder().addAllLocationRequests(requests).setAlwaysShow(true).build();
                Task<LocationSettingsResponse> task = LocationServices.getSettingsClient(this).checkLocationSettings(settingsRequest);
                Executor executor = TaskExecutors.MAIN_THREAD;
                task.addOnSuccessListener(executor, new SettingsResultHandler());
                task.addOnFailureListener(executor, new SettingsResultFailureLogger());
                task.addOnCanceledListener(new SettingsCancelLogger());
            } else {
                userLongitude = locationHelper.getLongitude();
                userLatitude = locationHelper.getLatitude();
            }
        }
        map.getUiSettings().setZoomControlsEnabled(true);
        map.getUiSettings().setCompassEnabled(true);
        // Fixed target point. The same coordinates are the destination in startLocationUpdates and
        // the end of the route line.
        final LatLng center = new LatLng(21.422487, 39.826206);
        MarkerOptions options = new MarkerOptions();
        options.position(center);
        options.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_qibla));
        options.alpha(1f);
        map.addMarker(options);
        map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        // Built and connected only once per activity. connect leads to onConnected, which starts
        // fused updates into onLocationChanged.
        if (apiClient == null) {
            synchronized (this) {
                GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
                builder.addConnectionCallbacks(this);
                builder.addOnConnectionFailedListener(this);
                builder.addApi(LocationServices.API);
                apiClient = builder.build();
                apiClient.connect();
            }
        }
    }

    /**
     * Returns true only when fine location is already granted. Otherwise it shows a dialog whose
     * continue button asks for the permission, or asks directly with request code 99, and returns
     * false. onRequestPermissionsResult handles this code as well as 1.
     */
    public final boolean checkLocationPermission() {
        int permissionState = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION);
        if (permissionState != PackageManager.PERMISSION_GRANTED) {
            // The rationale check applies only from API 23. Below that, the permission is
            // requested directly with code 99.
            boolean shouldProvideRationale = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION);
            if (shouldProvideRationale) {
                String body = getResources().getString(R.string.request_location_body);
                String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION};
                String title = getResources().getString(R.string.request_permission);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(title);
                builder.setMessage(body);
                builder.setNegativeButton(getResources().getString(R.string._cancel), null);
                builder.setPositiveButton(getResources().getString(R.string._continue),new PermissionClickListener(this,permissions));
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 99);
            }
            return false;
        }

        return true;
    }

    /**
     * Gets a first position from the platform LocationManager and turns it into qiblaBearing.
     * Network updates are requested whenever that provider is on. GPS is tried only when the
     * network gave no last known location. With a non-zero fix, the bearing is shown and the
     * locating dialog closed. With no fix yet, it retries in one second. When neither provider is
     * on, it offers a retry or the location settings.
     */
    public final void startLocationUpdates() {
        // One retry and one registration at a time: the previous ones are dropped first.
        retryHandler.removeCallbacksAndMessages(null);
        if (lastLocationService != null && lastLocationService.locationManager != null) {
            lastLocationService.locationManager.removeUpdates(lastLocationService);
        }
        LocationService locationService = new LocationService();
        lastLocationService = locationService;
        locationService.context = this;
        if (MyMainApplication.hasLocationPermission(this)) {
            locationService.locationManager = (LocationManager) locationService.context.getSystemService(
                    LOCATION_SERVICE);
            Objects.requireNonNull(locationService.locationManager);
            locationService.gpsEnabled = locationService.locationManager
                    .isProviderEnabled(LocationManager.GPS_PROVIDER);
            Location location;
            boolean networkEnabled = locationService.locationManager
                    .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            if (locationService.gpsEnabled || networkEnabled) {
                // Set when either provider is on. After this block it chooses between waiting for
                // a fix and the enable-location dialog.
                locationService.networkEnabled = true;
                if (networkEnabled) {
                    // Updates at most every 60000 ms and after 10 m of movement, delivered to the
                    // LocationService itself.
                    locationService.locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                            60000,
                            10, locationService);
                    if (locationService.locationManager != null) {
                        location = locationService.locationManager
                                .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                        locationService.location = location;
                        if (location != null) {
                            locationService.latitude = locationService.location.getLatitude();
                            locationService.longitude = locationService.location.getLongitude();
                        }
                    }
                }
                if (locationService.gpsEnabled) {
                    // GPS is a fallback, used only when the network provider left no last known
                    // location.
                    if (locationService.location == null) {
                        if (locationService.locationManager != null) {
                            locationService.locationManager.requestLocationUpdates(
                                    LocationManager.GPS_PROVIDER,
                                    60000,
                                    10, locationService);
                        }
                        if (locationService.locationManager != null) {
                            location = locationService.locationManager
                                    .getLastKnownLocation(LocationManager.GPS_PROVIDER);
                            locationService.location = location;
                            if (location != null) {
                                locationService.latitude = locationService.location.getLatitude();
                                locationService.longitude = locationService.location.getLongitude();
                            }
                        }
                    }
                }
            }
        }
        if (locationService.networkEnabled) {
            // A latitude or longitude of exactly 0 counts as no fix, so the one-second retry path
            // is taken.
            if (locationService.getLongitude() != 0 && locationService.getLatitude() != 0) {
                Location me = new Location("service Provider");
                me.setLongitude(locationService.getLongitude());
                me.setLatitude(locationService.getLatitude());
                Log.i("QFLOG", (int) qiblaBearing + "°");
                Location dest_location = new Location("service Provider");
                dest_location.setLatitude(21.422487);
                dest_location.setLongitude(39.826206);
                // bearingTo gives degrees east of true north in -180..180. Negative values get 360
                // added, so -45 becomes 315.
                float bearTo = me.bearingTo(dest_location);
                qiblaBearing = bearTo;
                if (qiblaBearing < 0) {
                    qiblaBearing = bearTo + 360;
                }
                // Shown as a whole number of degrees followed by the degree sign.
                degreeText.setText(Math.round(((int) qiblaBearing))+"°");
                if (locatingDialog != null) {
                    if (locatingDialog.isShowing()) {
                        locatingDialog.dismiss();

                    }
                }
            } else {
                // No fix yet: try again in a second
                retryHandler.postDelayed(this::startLocationUpdates, 1000);
            }
        } else {
            // Reached when no provider is on or permission is missing. The dialog appears only
            // when the permission check passes.
            if (MyMainApplication.hasLocationPermission(this)) {
                MessageDialog dialog = new MessageDialog(this);
                dialog.titleText.setText(getString(R.string.location));
                dialog.messageText.setText(getString(R.string.enable_gps));
                dialog.positiveButton.setText(getString(R.string.try_again));
                dialog.positiveButton.setVisibility(View.VISIBLE);
                dialog.negativeButton.setText(getString(R.string.enable_location));
                dialog.negativeButton.setVisibility(View.VISIBLE);
                // Try again reruns this method. The other button opens the system location
                // settings, and onResume calls this method again while the locating dialog is
                // still up.
                dialog.listener = new MessageDialog.ButtonListener() {
                    @Override
                    public void onConfirm() {
                        startLocationUpdates();
                    }
            
                    @Override
                    public void onCancel() {
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                };
                dialog.show();
            }
        }
    }

    /**
     * Wraps the base context with ViewPump before the activity uses it, so view inflation goes
     * through ViewPump.
     */
    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Theme and locale are set before setContentView so the layout inflates with them. Views are
     * found before the listeners that write to them are made. The compass listener exists before
     * onResume registers it. One of three paths then runs: no compass, no location permission, or
     * start locating at once.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        messageDialog = new MessageDialog(this);
        appPrefs = getSharedPreferences("Settings", MODE_PRIVATE);
        vibratePrefs = getSharedPreferences("vibrateState", MODE_PRIVATE);
         // rtl picks the Persian theme. languageCode, with en as the default, sets the locale
         // below.
         boolean language = appPrefs.getBoolean("rtl", false);
        if (language) {

            setTheme(R.style.AppThemePersian);
        } else
        setTheme(R.style.AppTheme);
        if (vibratePrefs.getBoolean("vibrateState", false)) {
            vibrateEnabled = true;
        } else {
            vibrateEnabled = false;
        }
        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        Locale locale = new Locale(appPrefs.getString("languageCode", "en"));
        config.setLocale(locale);
        // Changes the Resources configuration so strings loaded after this use the saved language.
        resources.updateConfiguration(config, dm);
       
        setContentView(R.layout.activity_maps_qibla);

        PulsatorLayout pulseLayout = findViewById(R.id.plMoon);pulseLayout.start();
        compassImage = findViewById(R.id.img_compass);
        kaabaLayout = findViewById(R.id.clKaaba);
        ImageView back = findViewById(R.id.img_back);
        back.setOnClickListener(new CloseClickListener(this));
        degreeText = findViewById(R.id.txtMainDegree);
        vibrateButton = findViewById(R.id.vibrateFab);
        nearbyButton = findViewById(R.id.img_near_by);
        startQiblaButton = findViewById(R.id.img_start_qibla);
        startQiblaButton.setOnClickListener(new ToggleClickListener(this));
        angleText = findViewById(R.id.tv_angle);
        magneticText = findViewById(R.id.compass_tv_magnetic);
        directionsText = findViewById(R.id.tv_directions);
        nearbyButton.setOnClickListener(new NearbyClickListener(this));
        if (vibrateEnabled) {
            vibrateButton.setColorFilter(ContextCompat.getColor(this, R.color.colorTxtVibrateActive));
            vibrateButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.outline_vibration_white_24));
        } else {
            vibrateButton.setColorFilter(ContextCompat.getColor(this, R.color.colorTxtVibrateInactive));
            vibrateButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.vibrate_off));
        }
        // Flips the flag, swaps the icon and tint, and saves the state under vibrateState. apply
        // writes the change in the background.
        vibrateButton.setOnClickListener(v -> {
            SharedPreferences.Editor editor;
            if (!vibrateEnabled) {
                vibrateButton.setColorFilter(ContextCompat.getColor(this, R.color.colorTxtVibrateActive));
                vibrateButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.outline_vibration_white_24));
                editor = vibratePrefs.edit();
                vibrateEnabled = true;
                editor.putBoolean("vibrateState", true);
            } else {
                vibrateButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.vibrate_off));
                vibrateButton.setColorFilter(ContextCompat.getColor(this, R.color.colorTxtVibrateInactive));
                editor = vibratePrefs.edit();
                vibrateEnabled = false;
                editor.putBoolean("vibrateState", false);
            }
            editor.apply();
        });
        // Without a compass, the dialog's confirm action closes the activity and onCancel does
        // nothing.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS)) {
            MessageDialog dialog = new MessageDialog(this);
            dialog.titleText.setText(getString(R.string.sensor_unavailable));
            dialog.messageText.setText(getString(R.string.sensor_unavailable_desc));
            dialog.closeButton.setText(getString(R.string.close_app));
            dialog.closeButton.setVisibility(View.VISIBLE);
            dialog.listener = new MessageDialog.ButtonListener() {
                @Override
                public void onConfirm() {
                    finish();
                }
        
                @Override
                public void onCancel() {

                }
            };
            dialog.show();
        } else if (!MyMainApplication.hasLocationPermission(this)) {
            // Confirm asks for fine and coarse location with request code 1, and
            // onRequestPermissionsResult then starts locating. Cancel closes the activity.
            final String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
            MessageDialog dialog = new MessageDialog(this);
            dialog.titleText.setText(getString(R.string.request_permission));
            dialog.messageText.setText(getString(R.string.request_permission));
            dialog.positiveButton.setText(getString(R.string.smile_rating_okay));
            dialog.positiveButton.setVisibility(View.VISIBLE);
            dialog.negativeButton.setText(getString(R.string._cancel));
            dialog.negativeButton.setVisibility(View.VISIBLE);
            dialog.listener = new MessageDialog.ButtonListener() {
                @Override
                public void onConfirm() {
                    ActivityCompat.requestPermissions(MapsQiblaActivity.this, permissions, 1);
                }
        
                @Override
                public void onCancel() {
                    finish();
                }
            };
            dialog.show();
        } else {
            locatingDialog = new RouteStart(this);
            locatingDialog.messageText.setText(getString(R.string.finding_location));
            // Not shown once finish has been requested.
            if (!isFinishing()) {
                locatingDialog.show();
            }
            startLocationUpdates();
        }
        compassSensor = new CompassSensorListener(this);
        // Receives headings in 0..360 from onSensorChanged. Both rotations start from the previous
        // heading, so each animation continues where the last one ended. The compass turns by
        // minus the heading and the target needle by qiblaBearing minus it. For example,
        // qiblaBearing 300 and heading 280 leave the needle 20 degrees clockwise of the top.
        compassSensor.headingListener = new HeadingListener() {
            @Override
            public void onHeadingChanged(float azimuth) {
                // Nothing turns or vibrates while the phone is not level, and lastAzimuth is not
                // updated then either.
                if (compassLevel) {
                    Animation animation = new RotateAnimation(-lastAzimuth, -azimuth, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    animation.setDuration(500);
                    animation.setRepeatCount(0);
                    animation.setFillAfter(true);
                    compassImage.startAnimation(animation);
                    Animation animation2 = new RotateAnimation(qiblaBearing - lastAzimuth, qiblaBearing - azimuth,
                            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    animation2.setDuration(500);
                    animation2.setRepeatCount(0);
                    animation2.setFillAfter(true);
                    kaabaLayout.startAnimation(animation2);
                    Animation animation3 = new RotateAnimation(qiblaBearing - lastAzimuth - 180, qiblaBearing - azimuth - 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    animation3.setDuration(500);
                    animation3.setRepeatCount(0);
                    animation3.setFillAfter(true);
                    // Updated before the vibration check. The next event animates from this angle.
                    lastAzimuth = azimuth;
                    if (vibrateEnabled) {
                        // Vibrate once when the heading comes within 5 degrees of the qibla
                        if (Math.abs((azimuth - qiblaBearing + 540) % 360 - 180) >= 5) {
                            // Leaving the ±5° window, measured across 0/360, re-arms the
                            // vibration. The vibrating flag stops repeats while the heading stays
                            // inside it.
                            vibrating = false;
                        } else if (!vibrating) {
                            // Example: heading 2 and qiblaBearing 358 give (2 - 358 + 540) % 360 -
                            // 180 = 4, which is inside the window, so the phone vibrates for 400
                            // ms.
                            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                            if (vibrator != null) {
                                if (vibrator.hasVibrator()) {
                                    vibrator.vibrate(400);
                                } else {
                                    Toast.makeText(MapsQiblaActivity.this, R.string.support_vibrate, Toast.LENGTH_SHORT).show();
                                }
                            }
                            // Set even when no vibrator exists, so the toast also appears only
                            // once per pass.
                            vibrating = true;
                        }
                    }
                }
            }
        };
        // An empty listener, but onSensorChanged updates compassLevel and the dimming only when
        // stateListener is not null, so it must be set.
        compassSensor.stateListener = new CompassStateListener() {
        };
        // The map is set up now only if fine location is already granted. Otherwise
        // checkLocationPermission asks for it, and onRequestPermissionsResult calls setupMap while
        // map is still null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkLocationPermission()) {
                setupMap();
            }
        } else {
            setupMap();
        }
    }

    @Override
    public final void onDestroy() {
        if (locatingDialog != null) {
            if (locatingDialog.isShowing()) {
                locatingDialog.dismiss();
            }
        }
        if (messageDialog != null) {
            if (messageDialog.isShowing()) {
                messageDialog.dismiss();
            }
        }
        // Location stops with the screen: the retry, the last registration and the client's updates.
        retryHandler.removeCallbacksAndMessages(null);
        if (lastLocationService != null && lastLocationService.locationManager != null) {
            lastLocationService.locationManager.removeUpdates(lastLocationService);
        }
        // Fused updates are removed only while the client is connected.
        if (apiClient != null && apiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
            apiClient.disconnect();
        }
        super.onDestroy();
    }

    /**
     * Handles fused updates from onConnected, about once a second. The first non-null fix marks
     * the position when a network is active and draws a line from it to the target point. It also
     * sets routeDrawn and switches the start button to its pause icon. Every fix records
     * cameraPosition and animates the camera to the new position.
     */
    @Override
    public final void onLocationChanged(Location location) {
        currentLocation = location;
        if (currentLocation != null) {
            if (firstLocation) {
                firstLocation = false;
                userLatitude = location.getLatitude();
                userLongitude = 0;
                if (currentLocation != null) {
                    userLongitude = currentLocation.getLongitude();
                }
                double latitude = userLatitude;
                double longitude = userLongitude;
                boolean connected = false;
                ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                // The position marker and the zoom-15 jump happen only when getActiveNetworkInfo
                // returns a network.
                if (activeNetwork != null) {
                    connected = true;
                }
                if (connected) {
                    final LatLng myPosition = new LatLng(latitude, longitude);
                    MarkerOptions options = new MarkerOptions();
                    options.position(myPosition);
                    options.title(latitude + "," + longitude);
                    options.snippet(getString(R.string.item_menu_mylocation));
                    options.icon(BitmapDescriptorFactory.defaultMarker());
                    options.alpha(0.8f);
                    options.rotation(20f);
                    map.addMarker(options);
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(myPosition, 15f));
                }

                // Drawn even without a network. The line starts at the first fix and ends at the
                // target point.
                routeLine = new PolylineOptions();
                final LatLng center = new LatLng(21.422487, 39.826206);
                final LatLng userLocation = new LatLng(userLatitude, userLongitude);
                routeLine.addAll(Arrays.asList(userLocation, center));
                routeLine.zIndex(5f);
                routeLine.clickable(true);
                routeLine.color(ContextCompat.getColor(getApplicationContext(), R.color.read));
                map.addPolyline(routeLine);
                // From here on, onSensorChanged turns the camera to the compass heading.
                routeDrawn = true;
                startQiblaButton.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.read));
                startQiblaButton.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.baseline_pause_circle_white_24));
            }
            // The first call zooms to 14. Later calls keep whatever zoom the map has.
            if (locationUpdateCount <= 0) {
                locationUpdateCount++;
                // Saved before the animation, so it holds the camera as it was.
                // moveCameraToHeading builds its rotated position from it.
                cameraPosition = map.getCameraPosition();
                map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 14f));
            } else {
                float zoom = map.getCameraPosition().zoom;
                cameraPosition = map.getCameraPosition();
                map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), zoom));
            }
        }
    }

    /**
     * Sensor listening stops when the screen leaves the foreground and starts again in onResume.
     */
    @Override
    public final void onPause() {
        super.onPause();
        compassSensor.sensorManager.unregisterListener(compassSensor);
    }

    /**
     * Handles both permission request codes, 1 and 99. An empty result, which is what a cancelled
     * request gives, does nothing. If the first result is denied, the activity finishes. Otherwise
     * the locating dialog is shown and location and the map are started, the map only if
     * onMapReady has not run yet.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1 || requestCode == 99) {
            if (grantResults.length > 0) {
                for (String permission : permissions) {
                    // Each pass reads grantResults[0], so the outcome rests on the first
                    // permission alone.
                    if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                        finish();
                    }
                }
                locatingDialog = new RouteStart(MapsQiblaActivity.this);
                locatingDialog.messageText.setText(getString(R.string.finding_location));
                if (!isFinishing()) {
                    locatingDialog.show();
                }
                // Called even when finishing. Its own permission check decides what it then does.
                startLocationUpdates();
                if (!isFinishing() && map == null) {
                    setupMap();
                }
            }
        }
    }

    /**
     * Registers both sensors at game rate, which feeds onSensorChanged. Location restarts while
     * the locating dialog is still showing, as on return from the location settings screen.
     */
    @Override
    public final void onResume() {
        super.onResume();
        MyMainApplication myApp = MyMainApplication.instance;
        new WeakReference<>(this);
        compassSensor.sensorManager.registerListener(compassSensor, compassSensor.accelerometer,
                SensorManager.SENSOR_DELAY_GAME);
        compassSensor.sensorManager.registerListener(compassSensor, compassSensor.magnetometer,
                SensorManager.SENSOR_DELAY_GAME);
        if (locatingDialog != null) {
            if (locatingDialog.isShowing()) {
                startLocationUpdates();
            }
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        compassSensor.sensorManager.unregisterListener(compassSensor);
    }

    @Override
    public final void onConnectionSuspended(int cause) {

    }

    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
    }

    /**
     * Asks the map fragment in the layout for its map. onMapReady runs when the map is ready.
     */
    public final void setupMap() {
        SupportMapFragment mapFragment = (SupportMapFragment)
                getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    /**
     * The home item closes the activity. Every item is reported as handled.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    /**
     * Runs after apiClient.connect() succeeds. Asks for fused updates every second at balanced
     * power, delivered to onLocationChanged, but only when fine location is granted.
     */
    @Override
    public final void onConnected(Bundle bundle) {
        locationRequest = new LocationRequest();
        locationRequest.setInterval(1000);
        locationRequest.setFastestInterval(1000);
        locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED) {
            LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, this);
        }
    }

    /**
     * Turns accelerometer and magnetometer readings into a heading. One path hands the azimuth of
     * the filtered readings straight to headingListener for the compass animations. A second path
     * smooths the azimuth further for the angle label and, once the route is drawn, the map
     * bearing. It writes directly to the activity's views and compassLevel.
     */
    public final class CompassSensorListener implements SensorEventListener {
        /**
         * Returns the whole-degree heading followed by a compass point, and sets directionsText to
         * the localized name. Sectors are N up to 15 and from 345, NE to 75, E to 105, SE to 165,
         * S to 195, SW to 255, W to 285, and NW otherwise. So 100 gives 100°E and 15 gives 15°N.
         */
        public final String formatHeading(int heading) {
            StringBuilder headingText = new StringBuilder();
            headingText.append(heading);
            headingText.append("°");
            if (heading > 15 && heading < 345) {
                if (heading <= 75) {
                    headingText.append("NE");
                    directionsText.setText(context.getString(R.string.northeast));
                } else if (heading <= 105) {
                    headingText.append("E");
                    directionsText.setText(context.getString(R.string.east));
                } else if (heading <= 165) {
                    headingText.append("SE");
                    directionsText.setText(context.getString(R.string.southeast));
                } else if (heading <= 195) {
                    headingText.append("S");
                    directionsText.setText(context.getString(R.string.south));
                } else if (heading <= 255) {
                    headingText.append("SW");
                    directionsText.setText(context.getString(R.string.southwest));
                } else if (heading <= 285) {
                    headingText.append("W");
                    directionsText.setText(context.getString(R.string.west));
                } else {
                    headingText.append("NW");
                    directionsText.setText(context.getString(R.string.northwest));
                }
            } else {
                headingText.append("N");
                directionsText.setText(context.getString(R.string.north));
            }
            return headingText.toString();
        }

        @Override
        public final void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        /**
         * Reused by each getRotationMatrix call in the first path.
         */
        public float[] inclinationMatrix = new float[9];
        public float[] rotationMatrix = new float[9];
        /**
         * In degrees, kept within -180..180. The heading wraps it with +360 and %360.
         */
        public float smoothedAzimuth = 0.0f;

        public SensorManager sensorManager;
        // Only the accelerometer and the magnetometer are used
        public Sensor accelerometer, magnetometer;
        public Context context;
        // Looks up the accelerometer and the magnetometer
        public CompassSensorListener(Context context) {
            this.context = context;
            sensorManager = (SensorManager) context.getSystemService(SENSOR_SERVICE);
            Objects.requireNonNull(sensorManager);
            accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        }

        /**
         * Filtered sensor vectors. They start at zero, so the first events give no rotation matrix
         * until both have readings.
         */
        public float[] gravity = new float[3];
        public float[] geomagnetic = new float[3];

        /**
         * Rotates the map to the heading while keeping the saved target, zoom and tilt, then
         * animates to currentLocation at that zoom. Does nothing before onLocationChanged has
         * saved cameraPosition.
         */
        public final void moveCameraToHeading(GoogleMap map, float currentHeading) {
            if (cameraPosition != null) {
                float zoom = cameraPosition.zoom;
                LatLng location = cameraPosition.target;
                float tilt = cameraPosition.tilt;
                CameraPosition position = new CameraPosition(location, zoom, tilt, currentHeading);
                map.moveCamera(CameraUpdateFactory.newCameraPosition(position));
                MapsQiblaActivity.this.map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
                        currentLocation.getLatitude(), currentLocation.getLongitude()), zoom));
            }
        }

        /**
         * Synchronized so the shared filter arrays and smoothedAzimuth are changed by one event at
         * a time.
         */
        @Override
        public final synchronized void onSensorChanged(SensorEvent event) {
            // Low-pass filter on the raw readings
            final float alpha = 0.97f;
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                // Each reading moves the filter 3 percent of the way. From 0, one reading of 9.8
                // gives 0.294.
                gravity[0] = alpha * gravity[0] + (1 - alpha) * event.values[0];
                gravity[1] = alpha * gravity[1] + (1 - alpha) * event.values[1];
                gravity[2] = alpha * gravity[2] + (1 - alpha) * event.values[2];
                // The compass is dimmed while the device is not held flat
                if ((event.values[2] < 7) && (event.values[2] > -7)) {
                    // Only applied while a stateListener is set. The raw z value is tested, not
                    // the filtered one.
                    if (stateListener != null) {
                        compassLevel = false;
                        compassImage.setAlpha(0.3f);
                        kaabaLayout.setAlpha(0.3f);
                    }
                } else if (stateListener != null) {
                    compassLevel = true;
                    compassImage.setAlpha(1f);
                    kaabaLayout.setAlpha(1f);
                }
            } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                geomagnetic[0] = alpha * geomagnetic[0] + (1 - alpha) * event.values[0];
                geomagnetic[1] = alpha * geomagnetic[1] + (1 - alpha) * event.values[1];
                geomagnetic[2] = alpha * geomagnetic[2] + (1 - alpha) * event.values[2];
                // Strength of the raw field vector. For example, (30, 0, 40) gives 50 μT.
                double mag = Math.sqrt(((double) event.values[0] * event.values[0]) + ((double) event.values[1] * event.values[1]) + ((double) event.values[2] * event.values[2]));
                magneticText.setText(Math.round(mag) + "μT");
            } else {
                // Any other sensor type except ambient temperature has its first value shown as a
                // heading.
                if (event.sensor.getType() != Sensor.TYPE_AMBIENT_TEMPERATURE) {
                    angleText.setText(formatHeading((int) event.values[0]));
                }
            }

            // Builds the orientation from the filtered vectors. getRotationMatrix returns false in
            // cases such as free fall, and then no heading is sent.
            boolean success = SensorManager.getRotationMatrix(rotationMatrix, inclinationMatrix, gravity, geomagnetic);
            if (success) {
                float[] orientation = new float[3];
                SensorManager.getOrientation(rotationMatrix, orientation);
                // Declination stays 0, so no correction from magnetic to true north is made.
                float declination = 0;
                float azimuth = (float) Math.toDegrees(orientation[0]);
                azimuth += declination;
                // orientation[0] is -π..π radians. Adding 360 and taking % 360 brings it to
                // 0..360, so -90 becomes 270.
                azimuth += 360;
                azimuth = azimuth % 360;
                if (headingListener != null) {
                    headingListener.onHeadingChanged(azimuth);
                }
            }
            // Second path: the same matrix is built again into local arrays, and its azimuth is
            // smoothed at 5 percent a step for the label and the map bearing.
            float[] R = new float[9];
            if (rotationMatrix != null) {
                if (inclinationMatrix != null) {
                    float[] I = new float[9];
                    if (SensorManager.getRotationMatrix(R, I, gravity, geomagnetic)) {
                        float[] orientation = new float[3];
                        SensorManager.getOrientation(R, orientation);
                        float alpha6 = 0.05f;
                        // Converts radians to degrees using 3.14159 for π, which gives about
                        // -180..180.
                        float target = Float.valueOf(orientation[0]) * 360 / ((float) 2 * 3.14159f);
                        float delta = target - smoothedAzimuth;
                        // Smooth towards the target, taking the short way across the +/-180 wrap
                        if (Math.abs(delta) > 150) {
                            // Example: smoothed 170 and target -170 give a delta of -340. The step
                            // is 0.05 × 20 = 1, so smoothed becomes 171; past 180 it is wrapped below.
                            if (target > 0)
                                smoothedAzimuth = smoothedAzimuth - alpha6 * ((180 - target) + (smoothedAzimuth + 180));
                            else
                                smoothedAzimuth = smoothedAzimuth + alpha6 * ((180 - smoothedAzimuth) + (target + 180));
                        } else {
                            smoothedAzimuth = smoothedAzimuth + alpha6 * delta;
                        }
                        // Kept within -180..180, which the short-way steps above rely on.
                        if (smoothedAzimuth > 180) smoothedAzimuth -= 360; else if (smoothedAzimuth < -180) smoothedAzimuth += 360;
                        // Adding 360 keeps the modulus non-negative. A smoothed value of -10 gives
                        // 350 % 360 = 350.
                        int heading = Math.round(smoothedAzimuth + 360) % 360;
                        angleText.setText(formatHeading(heading));
                        // Turns the map only after onLocationChanged has drawn the route.
                        if (map != null && routeDrawn) {
                            moveCameraToHeading(map, heading);
                        }
                    }
                }
            }
        }

        /**
         * Set in onCreate. It receives the 0..360 azimuth from the first path.
         */
        public HeadingListener headingListener;

        /**
         * Only whether it is set matters: when it is not null, compassLevel and the dimming are
         * updated.
         */
        public CompassStateListener stateListener;
    }

    /**
     * Has no methods. Any instance set as stateListener switches on the level checks in
     * onSensorChanged.
     */
    public interface CompassStateListener {

    }

    public interface HeadingListener {
         void onHeadingChanged(float azimuth);
    }

    /**
     * Handles a failed location settings check from onMapReady. Status 6 starts the system
     * resolution dialog with request code 6 and returns. If that intent cannot be sent, the
     * message is logged. Status 8502 is only logged, and other codes are ignored.
     */
    private class SettingsResultFailureLogger implements OnFailureListener {
        @Override
        public final void onFailure(Exception e) {
            final int statusCode = ((ApiException) e).getStatusCode();
            final String tag = "GPS";
            String message;
            switch (statusCode) {
                // Resolution required
                case 6:
                    message = "Unable to execute request.";
                    try {
                        ((ResolvableApiException) e).startResolutionForResult(MapsQiblaActivity.this, 6);
                        return;
                    } catch (IntentSender.SendIntentException sie) {
                        Log.e(tag, message);
                    }
                    break;
                // Settings change unavailable
                case 8502:
                    message = "Location settings are inadequate, and cannot be " +
                            "fixed here. Fix in Settings.";
                    Log.e(tag, message);
                    break;
            }
        }
    }

}
