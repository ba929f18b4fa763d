/*
 * Builds a route from RouteTracker points and redraws it whenever refreshMeasurements runs,
 * showing the path's total length in kilometres or miles. onCreate binds views, restores the saved
 * map type and unit flag, and wires the menu, picker and map-type buttons to listener classes.
 * onMapReady creates the tracker with refreshMeasurements as its callback, then builds the
 * RouteLayer on the map. refreshMeasurements clears the whole map and redraws the markers and one
 * polyline, closing it into an outline outside mode 3; it dereferences map and routeTracker, so it
 * must not run before onMapReady.
 */
package com.draneza.roadmap.distancespiviot;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.mapui.AreaModeClickListener;
import app.mapui.ClearRouteClickListener;
import app.mapui.DistanceModeClickListener;
import app.mapui.GpsSettingsFailureListener;
import app.mapui.MapTypeNormalListener;
import app.mapui.MapTypeTerrainListener;
import app.mapui.MapTypeSatelliteListener;
import app.mapui.MetricToggleClickListener;
import app.mapui.MapTypeHybridListener;
import app.mapui.RouteLayer;
import app.mapui.RoutePoint;
import app.mapui.RouteTracker;
import app.mapui.StartRouteClickListener;
import app.mapui.TogglePanelClickListener;
import app.mapui.UndoPointClickListener;

import com.draneza.roadmap.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.SphericalUtil;

import helpers.LocationSettingsCheck;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The distance screen: points are picked under the cross in the map's centre; the route's length
 * and the area it encloses are measured. A five-item menu switches the panels.
 */
public class Map4DistanceMapActivity extends AppCompatActivity implements OnMapReadyCallback {
    /**
     * Static and shared; reloaded from the settings preferences in each onCreate.
     */
    public static boolean useMetric = true;
    /**
     * Shared static formatter in US style, with '.' decimals and ',' grouping; onCreate caps it at
     * two fraction digits.
     */
    public static NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.US);

    public GoogleMap map;
    public int mapType;
    /**
     * 3 is the open-route mode; any other value closes the drawn line.
     */
    public int measureMode = 3;
    public SharedPreferences.Editor prefsEditor;
    public boolean selecting;
    public float distanceMeters;
    /**
     * Replaced by a new list on every refresh, so a list obtained earlier is a stale snapshot.
     */
    public List<LatLng> polygonPoints = new ArrayList<>();
    public RouteLayer routeLayer;
    public RouteTracker routeTracker;
    public View optionsPanel, resultContainer, resultPanel, pickerView, pickerActionsView;
    public View firstOptionButton, secondOptionButton, thirdOptionButton;
    public TextView coordinatesText, summaryText;
    public TextView firstMenuLabel, secondMenuLabel, thirdMenuLabel, fourthMenuLabel, fifthMenuLabel;
    public ImageView firstMenuIcon, secondMenuIcon, thirdMenuIcon, fourthMenuIcon, fifthMenuIcon;
    public Button hybridButton, normalButton, satelliteButton, terrainButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distance_map);
        numberFormat.setMaximumFractionDigits(2);
        SharedPreferences preferences = getSharedPreferences("RATE_ROAD_MAP", MODE_PRIVATE);
        prefsEditor = preferences.edit();
        // This screen uses its own key, so its map type is kept apart from the one the area screen
        // stores under TYPE_MAP in the same preferences file.
        mapType = preferences.getInt("TYPE_MAP3", 4);
        useMetric = getSharedPreferences("settings", MODE_PRIVATE).getBoolean("metric", true);
        optionsPanel = findViewById(R.id.ll_options);
        resultContainer = findViewById(R.id.ll_result_container);
        resultPanel = findViewById(R.id.ll_result);
        pickerView = findViewById(R.id.img_picker);
        pickerActionsView = findViewById(R.id.ll_picker_actions);
        firstOptionButton = findViewById(R.id.btn_option_one);
        secondOptionButton = findViewById(R.id.btn_option_two);
        thirdOptionButton = findViewById(R.id.btn_option_three);
        coordinatesText = findViewById(R.id.tv_coordinates);
        summaryText = findViewById(R.id.tv_distance);
        firstMenuLabel = findViewById(R.id.tv_menu_one);
        secondMenuLabel = findViewById(R.id.tv_menu_two);
        thirdMenuLabel = findViewById(R.id.tv_menu_three);
        fourthMenuLabel = findViewById(R.id.tv_menu_four);
        fifthMenuLabel = findViewById(R.id.tv_menu_five);
        firstMenuIcon = findViewById(R.id.img_menu_one);
        secondMenuIcon = findViewById(R.id.img_menu_two);
        thirdMenuIcon = findViewById(R.id.img_menu_three);
        fourthMenuIcon = findViewById(R.id.img_menu_four);
        fifthMenuIcon = findViewById(R.id.img_menu_five);
        hybridButton = findViewById(R.id.btn_hybrid);
        normalButton = findViewById(R.id.btn_normal);
        satelliteButton = findViewById(R.id.btn_satellite);
        terrainButton = findViewById(R.id.btn_terrain);
        findViewById(R.id.ll_menu_one).setOnClickListener(new TogglePanelClickListener(this));
        View mapTypes = findViewById(R.id.ll_map_types);
        // Shows or hides the map-type button row on each tap.
        findViewById(R.id.ll_menu_two).setOnClickListener(v ->
                mapTypes.setVisibility(mapTypes.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        findViewById(R.id.ll_menu_three).setOnClickListener(new MetricToggleClickListener(this));
        findViewById(R.id.ll_menu_four).setOnClickListener(new DistanceModeClickListener(this));
        findViewById(R.id.ll_menu_five).setOnClickListener(new AreaModeClickListener(this));
        findViewById(R.id.btn_confirm).setOnClickListener(new StartRouteClickListener(this));
        findViewById(R.id.btn_clear).setOnClickListener(new ClearRouteClickListener(this));
        findViewById(R.id.btn_undo).setOnClickListener(new UndoPointClickListener(this));
        hybridButton.setOnClickListener(new MapTypeHybridListener(this));
        normalButton.setOnClickListener(new MapTypeNormalListener(this));
        satelliteButton.setOnClickListener(new MapTypeSatelliteListener(this));
        terrainButton.setOnClickListener(new MapTypeTerrainListener(this));
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        map.setMapType(mapType);
        // The tracker gets refreshMeasurements as its callback and must exist before the layer
        // that is built on it.
        routeTracker = new RouteTracker(this::refreshMeasurements);
        routeLayer = new RouteLayer(map, routeTracker);
        LocationSettingsCheck.run(this, new GpsSettingsFailureListener(this), location -> map.moveCamera(
                CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 15f)));
        // Draws the starting state once the map exists; with no points that is an empty map and 0
        // km or 0 mi.
        refreshMeasurements();
    }

    /** 3 measures an open route; any other mode closes it into an area outline. */
    public void setMeasureMode(int mode) {
        measureMode = mode;
        refreshMeasurements();
    }

    /** Redraws the route and recomputes its length, its polygon and the summary in the chosen units. */
    public void refreshMeasurements() {
        // A fresh list each call, copied from the tracker's points in order.
        polygonPoints = new ArrayList<>();
        for (RoutePoint point : routeTracker.getPoints()) {
            polygonPoints.add(point.latLng);
        }
        // Length of the open path only; the closing segment drawn in area mode is not counted.
        distanceMeters = (float) SphericalUtil.computeLength(polygonPoints);
        // clear removes every marker and shape on the map before everything is redrawn from the
        // points.
        map.clear();
        for (LatLng point : polygonPoints) {
            map.addMarker(new MarkerOptions().position(point));
        }
        // A single point gets a marker but no line.
        if (polygonPoints.size() > 1) {
            PolylineOptions line = new PolylineOptions().addAll(polygonPoints).width(5f)
                    .color(ContextCompat.getColor(this, R.color.colorPrimary));
            // Closing needs three points: A, B, C outside mode 3 draw A-B-C-A, while the summary
            // still holds only A-B plus B-C.
            if (measureMode != 3 && polygonPoints.size() > 2) {
                line.add(polygonPoints.get(0));
            }
            map.addPolyline(line);
        }
        // Example: 2500 m shows 2.5 km, or 2500 / 1609.344 = 1.5534 shown as 1.55 mi; 12345678 m
        // shows 12,345.68 km.
        summaryText.setText(useMetric
                ? numberFormat.format(distanceMeters / 1000.0) + " km"
                : numberFormat.format(distanceMeters / 1609.344) + " mi");
    }
}
