/*
 * Static helpers for Robolectric tests. In paused looper mode the main looper runs only when a
 * test idles it, so these helpers idle it themselves. waitFor polls a condition, tapRow sends a
 * real touch to a list row, and simulateFix makes a location permitted and available.
 */
package com.draneza.roadmap;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/** Helpers that let a test act as a user: wait for the main thread, tap a list row, have a fix. */
public final class TestUtil {
    private TestUtil() {
    }

    /** Runs the main looper until the condition holds (server answers come from Volley's threads). */
    public static void waitFor(BooleanSupplier condition) {
        // The 15-second limit is measured on the wall clock, not the looper's clock. The condition
        // is tested before each idle, so a condition that already holds returns at once without
        // idling.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // Each round runs what is already posted, then sleeps 20 ms so Volley's threads can
            // post their replies for the next round.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lays the list out and taps the row at the adapter position, as a finger would. */
    public static void tapRow(RecyclerView list, int position) {
        // The list is measured at a fixed 1080 by 1920 whatever the screen, so rows exist to tap.
        // A position outside that area makes findViewByPosition return null, and the lines below
        // then throw NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.getLayoutManager().findViewByPosition(position);
        // The tap lands at the row's centre in list coordinates. A row at left 0, width 540, top 0
        // and height 300 is tapped at (270, 150).
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A DOWN followed by an UP at the same point 50 ms later is recognised as a tap. The idle
        // afterwards runs the click the list posts in response.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Location granted and on, and the device's last fix at the point. */
    public static void simulateFix(LatLng point) {
        Application app = RuntimeEnvironment.getApplication();
        // Only the fine-location permission is granted, and the fix is set on the network provider
        // rather than GPS.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(point.latitude);
        fix.setLongitude(point.longitude);
        shadowOf(lm).simulateLocation(fix);
    }
}
