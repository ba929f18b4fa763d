/*
 * Drives MapsQiblaActivity under Robolectric against a faked compass and faked location. setUp
 * declares the compass feature and registers one accelerometer and one magnetometer, and the tests
 * later send their readings through the sensor manager. openAt grants location, simulates a
 * network fix and builds the activity, so the screen starts with a position it can use. The qibla
 * text is checked against a spherical great-circle bearing, and the map against its marker, line
 * and camera. Further tests cover how readings turn the dial, the wrap past north, a missing
 * compass, refused and late permissions, and how location listeners are cleaned up.
 */
package com.draneza.roadmap.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.draneza.roadmap.R;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;

import dialogs.MessageDialog;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class MapsQiblaActivityTest {
    /**
     * Asserts compare the marker and the line's end to this value with LatLng.equals, so it must
     * match the activity's target exactly and not just closely.
     */
    private static final LatLng KAABA = new LatLng(21.422487, 39.826206);
    private Application app;
    private Sensor accelerometer;
    private Sensor magnetometer;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Every test starts with a compass present; the no-compass test turns the feature off
        // again before it opens the screen.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS, true);
        SensorManager sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // The activity finds these two sensor instances through the sensor manager, and the same
        // instances are the sources of the events sent in hold() and in the turn test.
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        shadowOf(sm).addSensor(accelerometer);
        shadowOf(sm).addSensor(magnetometer);
    }

    /**
     * Permissions are granted and the provider is enabled before setup(), so the activity takes
     * the path that goes straight to locating and never asks for permission.
     */
    private MapsQiblaActivity openAt(double lat, double lng) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lng);
        here.setTime(System.currentTimeMillis());
        // The fix is in place before the activity is built, so it is available as soon as the
        // screen asks for location.
        shadowOf(lm).simulateLocation(here);
        MapsQiblaActivity activity = Robolectric.buildActivity(MapsQiblaActivity.class).setup().get();
        // Draining the main looper runs work the activity posted during setup, such as map and
        // location callbacks, before any assertion reads the views.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Initial great-circle bearing on a sphere, 0..360. */
    private static double bearing(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2), dl = Math.toRadians(lng2 - lng1);
        double y = Math.sin(dl) * Math.cos(p2);
        double x = Math.cos(p1) * Math.sin(p2) - Math.sin(p1) * Math.cos(p2) * Math.cos(dl);
        return (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
    }

    private void assertQibla(double lat, double lng) {
        MapsQiblaActivity activity = openAt(lat, lng);
        // The dial shows whole degrees followed by a degree sign, and the 1.0 tolerance absorbs
        // the rounding to an integer.
        String degrees = ((TextView) activity.findViewById(R.id.txtMainDegree)).getText().toString();
        assertTrue(degrees.endsWith("°"));
        assertEquals(bearing(lat, lng, KAABA.latitude, KAABA.longitude),
                Integer.parseInt(degrees.substring(0, degrees.length() - 1)), 1.0);
        // Once the fix has been used, the locating dialog must no longer be showing.
        assertFalse(activity.locatingDialog.isShowing());
        // The map: hybrid, the Kaaba marker, the line user -> Kaaba, the camera on the user.
        assertEquals(4, activity.map.getMapType());
        // Index 0 only works if the Kaaba marker is the first marker the activity adds.
        assertEquals(KAABA, activity.map.getMarkers().get(0).getPosition());
        Polyline line = activity.map.getPolylines().get(0);
        // The polyline runs from the user's position (point 0) to the Kaaba (point 1).
        assertEquals(new LatLng(lat, lng), line.getPoints().get(0));
        assertEquals(KAABA, line.getPoints().get(1));
        assertEquals(new LatLng(lat, lng), activity.map.getCameraPosition().target);
    }

    @Test
    public void aFixGivesTheQiblaBearingAndDrawsTheLine() {
        // The two cities are in different hemispheres on opposite sides of the target, so both the
        // latitude and the longitude terms of the bearing are exercised.
        assertQibla(48.8566, 2.3522);   // Paris
        assertQibla(-6.2088, 106.8456); // Jakarta
    }

    /**
     * Each pair holds the phone flat, with gravity on z, and keeps the horizontal magnetic field
     * fixed. The 400 repeats give the displayed heading time to settle on the held direction
     * before anything is asserted.
     */
    private void hold(MapsQiblaActivity activity, float mx, float my) {
        SensorManager sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        for (int i = 0; i < 400; i++) {
            shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                    .setValues(new float[] {0f, 0f, 9.81f}).build());
            shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(magnetometer)
                    .setValues(new float[] {mx, my, -40f}).build());
        }
    }

    @Test
    public void compassEventsTurnTheDialAndTheFollowToggleStopsTheMap() {
        MapsQiblaActivity activity = openAt(48.8566, 2.3522);
        hold(activity, -30f, 0f); // facing east
        // The angle reads as whole degrees, a degree sign and the compass letter, so an east
        // heading shows as "90°E".
        assertEquals("90°E", ((TextView) activity.findViewById(R.id.tv_angle)).getText().toString());
        assertEquals(activity.getString(R.string.east), ((TextView) activity.findViewById(R.id.tv_directions)).getText().toString());
        assertEquals(90f, activity.lastAzimuth, 1f);
        // While following is on, the map camera's bearing tracks the compass azimuth.
        assertEquals(90f, activity.map.getCameraPosition().bearing, 1f);

        ImageView toggle = activity.findViewById(R.id.img_start_qibla);
        // The click turns following off: routeDrawn becomes false and the icon switches to the
        // play drawable.
        toggle.performClick();
        assertFalse(activity.routeDrawn);
        assertEquals(R.drawable.baseline_play_circle_white_24, shadowOf(toggle.getDrawable()).getCreatedFromResId());
        hold(activity, 30f, 0f); // facing west: the map no longer follows
        assertEquals("270°W", ((TextView) activity.findViewById(R.id.tv_angle)).getText().toString());
        // The dial moved to west, but the camera keeps its earlier 90° bearing because the map
        // stopped following at the toggle.
        assertEquals(90f, activity.map.getCameraPosition().bearing, 1f);
    }

    @Test
    public void aFullTurnPastNorthTakesTheShortWay() {
        MapsQiblaActivity activity = openAt(48.8566, 2.3522);
        SensorManager sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        TextView angle = activity.findViewById(R.id.tv_angle);
        // The targets step by 20° from 0 up to 400, so the last three steps (360, 380, 400) cross
        // north and land on 0, 20 and 40.
        for (int target = 0; target <= 400; target += 20) {
            double t = Math.toRadians(target);
            for (int i = 0; i < 100; i++) {
                shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                        .setValues(new float[] {0f, 0f, 9.81f}).build());
                shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(magnetometer)
                        .setValues(new float[] {(float) (-30 * Math.sin(t)), (float) (30 * Math.cos(t)), -40f}).build());
                if (angle.getText().length() == 0) {
                    continue; // no heading before the first pair of readings
                }
                int shown = Integer.parseInt(angle.getText().toString().split("°")[0]);
                // Reduces the gap to the shorter way round the circle. For example, shown 5 and
                // target 360 give d = −355, then (−355 + 540) % 360 = 185, then 185 − 180 = 5, so
                // off = 5.
                int off = Math.abs(((shown - target) % 360 + 540) % 360 - 180);
                // A limit of 25° allows for the dial lagging one 20° step behind, but fails a dial
                // that swings the long way round through south when the heading crosses north.
                assertTrue(shown + "° while turning to " + target % 360 + "°", off <= 25);
            }
        }
    }

    @Test
    public void withoutACompassTheDialogClosesTheScreen() {
        // This overrides setUp's compass feature before the activity is built, so the screen sees
        // no compass.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS, false);
        MapsQiblaActivity activity = openAt(48.8566, 2.3522);
        MessageDialog dialog = (MessageDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.sensor_unavailable), dialog.titleText.getText().toString());
        // Closing the sensor_unavailable dialog must finish the activity.
        dialog.closeButton.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusedPermissionClosesTheScreen() {
        // With no permission granted, setup shows an explanatory MessageDialog, and its positive
        // button makes the request with code 1.
        MapsQiblaActivity activity = Robolectric.buildActivity(MapsQiblaActivity.class).setup().get();
        MessageDialog dialog = (MessageDialog) ShadowDialog.getLatestDialog();
        dialog.positiveButton.performClick();
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Both permissions are reported as denied under code 1, which must close the screen.
        activity.onRequestPermissionsResult(1,
                new String[] {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aGrantUnderEitherRequestCodeStartsLocationAndTheMapOnce() {
        ActivityController<MapsQiblaActivity> controller = Robolectric.buildActivity(MapsQiblaActivity.class).setup();
        MapsQiblaActivity activity = controller.get();
        // The same state, with no permissions, also leads to a direct request with code 99, so
        // both request codes must be handled.
        assertEquals(99, shadowOf(activity).getLastRequestedPermission().requestCode);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Both providers are disabled, so the grant below cannot produce a fix, and the screen is
        // still locating when it comes back.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The result grants only fine location, and that alone must be enough to start locating.
        activity.onRequestPermissionsResult(99, new String[] {Manifest.permission.ACCESS_FINE_LOCATION},
                new int[] {PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        // Location is turned on in the settings; back on the screen, which is still locating.
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(41.0082);
        here.setLongitude(28.9784);
        shadowOf(lm).simulateLocation(here);
        // Pausing and resuming stands in for returning from the location settings, which makes the
        // activity try to locate again.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(((TextView) activity.findViewById(R.id.txtMainDegree)).getText().toString().isEmpty());
        // Exactly one line and one Kaaba marker show that the grant and the resume together set up
        // the map only once.
        assertEquals(1, activity.map.getPolylines().size());
        assertEquals(1, activity.map.getMarkers().stream().filter(m -> KAABA.equals(m.getPosition())).count());
        // The user's marker comes second, after the Kaaba marker.
        assertEquals(new LatLng(41.0082, 28.9784), activity.map.getMarkers().get(1).getPosition()); // the user
    }

    @Test
    public void locatingKeepsOneRegistrationAndAllOfItStopsWithTheScreen() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        ActivityController<MapsQiblaActivity> controller = Robolectric.buildActivity(MapsQiblaActivity.class).setup();
        // No fix is ever simulated here, so two seconds of idling lets the once-a-second retry run
        // a couple of times.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // no fix: it retries every second
        controller.pause().resume();
        // The count is taken after the resume, so a retry or a resume that registered another
        // listener would make it grow over the next five seconds.
        int registered = shadowOf(lm).getLocationUpdateListeners().size();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(registered, shadowOf(lm).getLocationUpdateListeners().size());
        // After destroy, five more seconds of idling confirm that the retry loop has stopped too
        // and has not registered a listener again.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());
    }
}
