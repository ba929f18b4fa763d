/*
 * Robolectric tests drive Map4DistanceMapActivity through its buttons and the GoogleMap stub, then
 * check its fields, shown text and saved preferences. setUp idles the main looper after building
 * the activity because the stubs hand over fixes and callbacks by posting to that looper. The
 * distance test derives the expected length and area on its own from haversine arcs and compares
 * them with the parsed text.
 */
package com.draneza.roadmap.distancespiviot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.draneza.roadmap.R;
import com.draneza.roadmap.TestUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Map4DistanceMapActivityTest {
    /** A right triangle of about 1 km legs near the equator. */
    private static final List<LatLng> POINTS = List.of(new LatLng(0, 0), new LatLng(0, 0.009), new LatLng(0.009, 0));
    private static final LatLng FIX = new LatLng(48.858370, 2.294481);
    private Map4DistanceMapActivity activity;

    @Before
    public void setUp() {
        // Set before the activity is built, so a fix already exists when it starts; the camera
        // check in the map-type test expects FIX.
        TestUtil.simulateFix(FIX);
        activity = Robolectric.buildActivity(Map4DistanceMapActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Pans the map so the point lies under the cross, then adds it with the picker. */
    private void pick(LatLng point) {
        activity.findViewById(R.id.ll_menu_one).performClick();
        activity.map.moveCamera(CameraUpdateFactory.newLatLng(point));
        activity.findViewById(R.id.btn_confirm).performClick();
        // Exact match on Java's double formatting, so the confirmed point must be the camera
        // target: (0, 0.009) reads "0.0,0.009".
        assertEquals(point.latitude + "," + point.longitude, activity.coordinatesText.getText().toString());
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Checks the unit, with the whole text as the failure message, then strips it and the grouping
     * commas: "2,416.06 m" gives 2416.06.
     */
    private static double number(String shown, String unit) {
        assertTrue(shown, shown.endsWith(unit));
        return Double.parseDouble(shown.substring(0, shown.length() - unit.length()).replace(",", ""));
    }

    /**
     * Central angle in radians, so multiply by a radius for a length: (0,0) to (0,0.009) gives h ≈
     * 6.17e-9 and ≈ 0.00015708.
     */
    private static double arc(LatLng a, LatLng b) {
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(a.latitude))
                * Math.cos(Math.toRadians(b.latitude)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * Math.asin(Math.sqrt(h));
    }

    @Test
    public void threePickedPointsGiveTheDistanceAndAreaInBothUnits() {
        POINTS.forEach(this::pick);
        double r = 6371009;
        // The open path 0→1→2 with no closing leg: ≈ 1000.76 + 1415.30 ≈ 2416.06 m. A 0.005 m
        // tolerance leaves only about 2 parts per million for any difference in radius.
        double metres = (arc(POINTS.get(0), POINTS.get(1)) + arc(POINTS.get(1), POINTS.get(2))) * r;
        // Spherical excess of the triangle (L'Huilier), times r².
        double a = arc(POINTS.get(1), POINTS.get(2)), b = arc(POINTS.get(0), POINTS.get(2)), c = arc(POINTS.get(0), POINTS.get(1));
        double s = (a + b + c) / 2;
        double excess = 4 * Math.atan(Math.sqrt(Math.tan(s / 2) * Math.tan((s - a) / 2) * Math.tan((s - b) / 2) * Math.tan((s - c) / 2)));
        // About 500,760 m² here, almost exactly half of 1000.76² because the triangle is so small.
        double area = excess * r * r;

        activity.findViewById(R.id.ll_menu_three).performClick();
        // Entry 0 is metres and entry 5 miles; the other entries go unchecked.
        String[] distance = text(R.id.distance_unit).split("\n");
        assertEquals(metres, number(distance[0], " m"), 0.005);
        assertEquals(metres / 1609.344, number(distance[5], " mi"), 0.005);
        String[] areas = text(R.id.area).split("\n");
        assertEquals(area, number(areas[0], " m²"), 0.5);
        // 4046.8726099 m² per U.S. survey acre: ≈ 500,760 m² reads ≈ 123.74 ac.
        assertEquals(area / 4046.8726099, number(areas[5], " ac (U.S. Survey)"), 0.005);

        assertEquals(metres / 1000, number(text(R.id.tv_distance), " km"), 0.005);
        // Toggling switches the headline to miles and saves false under "metric" in "settings".
        activity.findViewById(R.id.metric).performClick();
        assertEquals(metres / 1609.344, number(text(R.id.tv_distance), " mi"), 0.005);
        assertEquals(false, activity.getSharedPreferences("settings", 0).getBoolean("metric", true));
    }

    @Test
    public void undoRemovesTheLastPointAndWithNoneTheToastShows() {
        pick(POINTS.get(0));
        pick(POINTS.get(1));
        assertEquals(2, activity.map.getMarkers().size());
        activity.findViewById(R.id.btn_undo).performClick();
        assertEquals(1, activity.map.getMarkers().size());
        assertEquals(List.of(POINTS.get(0)), activity.polygonPoints);
        activity.findViewById(R.id.btn_undo).performClick();
        assertTrue(activity.polygonPoints.isEmpty());
        // With no points left, undo shows the no_selected toast instead of failing.
        activity.findViewById(R.id.btn_undo).performClick();
        assertEquals(activity.getString(R.string.no_selected), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theScreenOpensAtTheFixAndAMapTypeButtonSetsTheTypeAndStoresIt() {
        assertEquals(FIX, activity.map.getCameraPosition().target);
        View mapTypes = activity.findViewById(R.id.ll_map_types);
        assertEquals(View.GONE, mapTypes.getVisibility());
        activity.findViewById(R.id.ll_menu_two).performClick();
        assertEquals(View.VISIBLE, mapTypes.getVisibility());
        activity.findViewById(R.id.btn_satellite).performClick();
        // 2 is MAP_TYPE_SATELLITE in the stub, and the same value is saved.
        assertEquals(2, activity.map.getMapType());
        assertEquals(2, activity.getSharedPreferences("RATE_ROAD_MAP", 0).getInt("TYPE_MAP3", 0));
        activity.findViewById(R.id.btn_hybrid).performClick();
        assertEquals(4, activity.map.getMapType());
        activity.findViewById(R.id.ll_menu_two).performClick();
        assertEquals(View.GONE, mapTypes.getVisibility());
    }
}
