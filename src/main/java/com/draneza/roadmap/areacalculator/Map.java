/*
 * Collects tapped points on a Google map and reports one of three things: the length of the path
 * through them, the area of the polygon they form, or an elevation profile worked out on a
 * background thread. Taps go to addPoint, which extends the stack, markers, lines and the running
 * distance; refreshMap then formats the result. setMode switches the measure and, for elevations,
 * starts ElevationTask with a main-thread Handler. The map can be used only after onMapReady,
 * while refreshMap touches views alone and can run from onCreate.
 */
package com.draneza.roadmap.areacalculator;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.map.controls.CloseClickListener;
import app.map.controls.DeleteAllLongClickListener;
import app.map.controls.ElevationTask;
import app.map.controls.DistanceModeClickListener;
import app.map.controls.GpsFailureListener;
import app.map.controls.MapTypeDialogClickListener;
import app.map.controls.MetricToggleListener;
import app.map.controls.SaveDialogClickListener;
import app.map.controls.SearchActionListener;
import app.map.controls.SearchEditorActionListener;
import app.map.controls.AreaModeClickListener;
import app.map.controls.ElevationModeClickListener;

import com.draneza.roadmap.R;
import com.draneza.roadmap.custom_views.CustomEditText;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.SphericalUtil;

import helpers.LocationSettingsCheck;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Stack;

/**
 * The area screen: taps on the map add points; the path's length (mode 1), the enclosed area
 * (mode 2) or the elevation profile (mode 3) is shown, in metric or imperial units.
 */
public class Map extends AppCompatActivity implements OnMapReadyCallback {
    /**
     * Static, so it is shared beyond one activity instance; onCreate reloads it from the settings
     * preferences each time.
     */
    public static boolean metric = true;

    public GoogleMap googleMap;
    /**
     * Points in tap order; the top is the last point, where the next segment starts.
     */
    public final Stack<LatLng> stack = new Stack<>();
    public final List<Marker> markers = new ArrayList<>();
    public final List<Polyline> lines = new ArrayList<>();
    /**
     * Running path length in metres, only ever increased by addPoint.
     */
    public float distance;
    public int mapType;
    public int mode = 1;
    public SharedPreferences.Editor editor;
    public CustomEditText searchField;
    public CustomElevationView elevationView;
    public Pair<Float, Float> elevationRange;
    public TextView valueText, elevationText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area_map);
        SharedPreferences preferences = getSharedPreferences("RATE_ROAD_MAP", MODE_PRIVATE);
        editor = preferences.edit();
        mapType = preferences.getInt("TYPE_MAP", 4);
        metric = getSharedPreferences("settings", MODE_PRIVATE).getBoolean("metric", true);
        valueText = findViewById(R.id.tv_distance);
        elevationText = findViewById(R.id.tv_elevation);
        elevationView = findViewById(R.id.elevation_view);
        searchField = findViewById(R.id.et_search);
        searchField.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchField.setDrawableClickListener(new SearchActionListener(this));
        findViewById(R.id.img_close).setOnClickListener(new CloseClickListener(this));
        findViewById(R.id.img_delete).setOnLongClickListener(new DeleteAllLongClickListener(this));
        findViewById(R.id.btn_distance_mode).setOnClickListener(new DistanceModeClickListener(this));
        findViewById(R.id.btn_area_mode).setOnClickListener(new AreaModeClickListener(this));
        findViewById(R.id.btn_elevation_mode).setOnClickListener(new ElevationModeClickListener(this));
        findViewById(R.id.img_map_type).setOnClickListener(new MapTypeDialogClickListener(this));
        findViewById(R.id.img_save).setOnClickListener(new SaveDialogClickListener(this));
        CompoundButton metricSwitch = findViewById(R.id.switch_metric);
        metricSwitch.setChecked(metric);
        metricSwitch.setOnCheckedChangeListener(new MetricToggleListener(this));
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
        // Runs before the map exists since it touches only views, showing 0.00 m or 0.00 ft for
        // the starting mode 1.
        refreshMap();
    }

    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
        googleMap.setMapType(mapType);
        // Taps are accepted only from here on, so addPoint never runs with a null googleMap.
        googleMap.setOnMapClickListener(this::addPoint);
        // When the settings check succeeds and a last fix exists, the camera jumps to it at zoom
        // 15; otherwise the camera stays where it is.
        LocationSettingsCheck.run(this, new GpsFailureListener(this), location -> googleMap.moveCamera(
                CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 15f)));
    }

    /** Adds a point: a marker, a line from the previous point, and the longer distance. */
    public void addPoint(LatLng point) {
        // The first point has no predecessor, so it adds a marker but no line and no distance.
        if (!stack.isEmpty()) {
            // peek comes before push, so the segment runs from the previous point to the new one;
            // two points 100 m apart raise distance by 100.
            distance += (float) SphericalUtil.computeDistanceBetween(stack.peek(), point);
            lines.add(googleMap.addPolyline(new PolylineOptions().add(stack.peek(), point).width(5f)
                    .color(ContextCompat.getColor(this, R.color.colorPrimary))));
        }
        markers.add(googleMap.addMarker(new MarkerOptions().position(point)));
        stack.push(point);
        // In elevation mode setMode(3) restarts the elevation task for the longer path and then
        // refreshes; other modes only refresh.
        if (mode == 3) {
            setMode(3);
        } else {
            refreshMap();
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
        if (mode == 3) {
            // Each call starts a new thread; the Handler is bound to the main looper so that
            // results posted through it can reach the views.
            new Thread(new ElevationTask(this, new Handler(Looper.getMainLooper()))).start();
        }
        // Runs at once, before the thread is done, so it shows whatever elevationRange holds at
        // this moment.
        refreshMap();
    }

    /** Shows the measure of the current mode in the chosen units. */
    public void refreshMap() {
        if (mode == 2) {
            // Three points are the fewest that enclose an area; computeArea treats the stack as a
            // closed polygon and returns square metres.
            double area = stack.size() < 3 ? 0 : SphericalUtil.computeArea(stack);
            // Switches unit at 1 km² (1e6 m²) or 1 mi² (2589988.11 m²); below that, metric stays
            // in m² and imperial converts at 10.7639104 ft² per m².
            valueText.setText(metric
                    ? (area < 1e6 ? format(area, "m²") : format(area / 1e6, "km²"))
                    : (area < 2589988.11 ? format(area * 10.7639104, "ft²") : format(area / 2589988.11, "mi²")));
        } else {
            // Example: 1500 m gives 1.50 km in metric and, being under 1609.344 m, 1500 ×
            // 3.2808399 = 4921.26 ft in imperial.
            valueText.setText(metric
                    ? (distance < 1000 ? format(distance, "m") : format(distance / 1000, "km"))
                    : (distance < 1609.344 ? format(distance * 3.2808399, "ft") : format(distance / 1609.344, "mi")));
        }
        Pair<Float, Float> range = elevationRange; // the elevation thread may clear it meanwhile
        boolean elevation = mode == 3 && range != null;
        // The profile view shows in mode 3 even before a range exists; the range text waits until
        // elevationRange is set.
        elevationView.setVisibility(mode == 3 ? View.VISIBLE : View.GONE);
        elevationText.setVisibility(elevation ? View.VISIBLE : View.GONE);
        if (elevation) {
            // The range is scaled by 1 for metres or by 3.2808399 for feet.
            float factor = metric ? 1f : 3.2808399f;
            String unit = metric ? "m" : "ft";
            elevationText.setText(getString(R.string.elevation_range,
                    format(0f - range.second * factor, unit), format(range.first * factor, unit)));
        }
    }

    private static String format(double value, String unit) {
        // Locale.US fixes '.' as the decimal point, with two decimals and the value before the
        // unit, as in 4921.26 ft.
        return String.format(Locale.US, "%.2f %s", value, unit);
    }
}
