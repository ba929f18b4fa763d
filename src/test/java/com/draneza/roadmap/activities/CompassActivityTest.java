/*
 * Feeds synthetic accelerometer and magnetometer readings directly into
 * CompassActivity.onSensorChanged. It then checks the degree text, the direction letter,
 * lastAzimuth and the dial's animation, and separately the calibrate hint driven by
 * onAccuracyChanged. Both sensors are added to the shadow SensorManager before the activity is
 * built, so its creation finds them.
 */
package com.draneza.roadmap.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.draneza.roadmap.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class CompassActivityTest {
    /**
     * The same Sensor objects that were registered are placed in each event, which lets the
     * activity tell the readings apart by their sensor.
     */
    private Sensor accelerometer;
    private Sensor magnetometer;
    private CompassActivity activity;

    @Before
    public void setUp() {
        SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE);
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        shadowOf(sm).addSensor(accelerometer);
        shadowOf(sm).addSensor(magnetometer);
        activity = Robolectric.buildActivity(CompassActivity.class).setup().get();
    }

    /** The phone lies flat; its top points along the horizontal field (x, y) in device axes. */
    private void hold(float mx, float my) {
        // Three hundred pairs give the displayed heading enough readings to reach the held
        // direction before the test checks it.
        hold(mx, my, 300);
    }

    private void hold(float mx, float my, int events) {
        for (int i = 0; i < events; i++) {
            activity.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                    .setValues(new float[] {0f, 0f, 9.81f}).build());
            activity.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(magnetometer)
                    .setValues(new float[] {mx, my, -40f}).build());
        }
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void headingDirectionAndDialFollowTheSensors() {
        hold(0f, 30f);
        assertEquals("0°", text(R.id.degreeView));
        assertEquals("N", text(R.id.directionView));
        assertEquals(0f, activity.lastAzimuth, 0.5f);

        // Facing east, north lies to the phone's left (-x).
        hold(-30f, 0f);
        // With the field at (-30, 0), north is to the left and the heading is 90°, east.
        // lastAzimuth is expected to be -90, the opposite sign of the shown heading.
        assertEquals("90°", text(R.id.degreeView));
        assertEquals("E", text(R.id.directionView));
        assertEquals(-90f, activity.lastAzimuth, 0.5f);
        assertEquals(android.view.animation.RotateAnimation.class,
                activity.compassImage.getAnimation().getClass());
    }

    @Test
    public void aFullTurnPastNorthTakesTheShortWay() {
        // Targets run from 0 to 400 in steps of 20, so the turn passes north, with 100 single
        // pairs held per target. The off value wraps the difference into -180 to 180: shown 10
        // against target 380 gives (-370 % 360 + 540) % 360 - 180 = -10, so off is 10. Checking
        // after every event means the display is never more than 20° away, which rules out
        // swinging the long way round.
        for (int target = 0; target <= 400; target += 20) {
            double t = Math.toRadians(target);
            for (int i = 0; i < 100; i++) {
                // The field (-30 sin t, 30 cos t) corresponds to heading t. At t = 90° it is (-30,
                // 0), east, matching the first test.
                hold((float) (-30 * Math.sin(t)), (float) (30 * Math.cos(t)), 1);
                int shown = Integer.parseInt(text(R.id.degreeView).replace("°", ""));
                int off = Math.abs(((shown - target) % 360 + 540) % 360 - 180);
                assertTrue(shown + "° while turning to " + target % 360 + "°", off <= 20);
            }
        }
    }

    @Test
    public void unreliableMagnetometerShowsTheCalibrateHint() {
        View hint = activity.findViewById(R.id.calibratePromotTextView);
        // An unreliable magnetometer shows the hint, and high accuracy hides it as INVISIBLE
        // rather than GONE.
        activity.onAccuracyChanged(magnetometer, SensorManager.SENSOR_STATUS_UNRELIABLE);
        assertEquals(View.VISIBLE, hint.getVisibility());
        activity.onAccuracyChanged(magnetometer, SensorManager.SENSOR_STATUS_ACCURACY_HIGH);
        assertEquals(View.INVISIBLE, hint.getVisibility());
    }
}
