/*
 * Exercises MyLocationActivity with a simulated GPS fix and the LocalServer, which supplies the
 * addresses and routes. Each test starts the server, grants location, puts a fix beside the Hotel
 * Dieu in place, builds the screen and waits until the user's marker exists. search() plays the
 * part of the address picker by answering its started intent with an address extra. The tests
 * check the reverse-geocoded title, that listeners are removed on destroy, route distance and
 * details, arrival dialogs on two trips, the toast for an unknown address, and the stored travel
 * mode.
 */
package com.draneza.roadmap.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.draneza.roadmap.R;
import com.draneza.roadmap.TestUtil;
import com.google.android.gms.maps.model.LatLng;

import java.time.Duration;

import localserver.LocalServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyLocationTest {
    /**
     * The place expected when "Paris, France" is searched, that is, the first of several results.
     */
    private static final LatLng EIFFEL = new LatLng(48.858370, 2.294481);
    /**
     * The address expected for the setup fix, used both as the activity title and as the marker
     * snippet.
     */
    private static final String HOTEL_DIEU = "Hotel Dieu, 1 Parvis Notre-Dame, 75004 Paris, France";
    private ActivityController<MyLocationActivity> controller;
    private MyLocationActivity activity;
    private LocationManager locations;

    /**
     * The fix carries both a wall-clock time and an elapsed-realtime timestamp. Idling afterwards
     * delivers it to the activity's listener before the caller asserts anything.
     */
    private void fix(double lat, double lng) {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lng);
        here.setTime(System.currentTimeMillis());
        here.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locations).simulateLocation(here);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The fix is simulated before the activity is built, so a position is waiting when it
        // starts requesting updates.
        fix(48.8547, 2.3488); // beside the Hotel Dieu
        controller = Robolectric.buildActivity(MyLocationActivity.class).setup();
        activity = controller.get();
        // The marker is created asynchronously once the location and its address are available, so
        // setup waits rather than asserting right away.
        TestUtil.waitFor(() -> activity.myLocationMarker != null);
    }

    @AfterClass
    public static void tearDown() {
        LocalServer.stop();
    }

    /**
     * Clicking the search box must start EnterSearchAddressActivity. Its result is injected with
     * RESULT_OK and EXTRA_ADDRESS instead of running that screen.
     */
    private void search(String address) {
        activity.findViewById(R.id.et_search).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(EnterSearchAddressActivity.class.getName(), pick.getComponent().getClassName());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("EXTRA_ADDRESS", address));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theFirstFixIsMarkedWithItsAddressAndUpdatesStopWithTheScreen() {
        assertEquals(HOTEL_DIEU, activity.title);
        assertEquals(HOTEL_DIEU, activity.myLocationMarker.getSnippet());
        controller.pause().stop().destroy();
        // Destroying the screen must unregister every location update listener.
        assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void aDestinationGetsItsRouteDistanceDetailsAndArrival() {
        search("Louvre");
        EditText box = activity.findViewById(R.id.et_search);
        assertEquals("Louvre", box.getText().toString());
        // After a search, the box text turns black so that it stays readable on its white
        // background.
        assertEquals(activity.getColor(R.color.black_color), box.getCurrentTextColor()); // readable on white
        // The route is built asynchronously, so the test waits until a polyline exists before
        // reading the distance.
        TestUtil.waitFor(() -> activity.polyline != null);
        assertEquals("1.0 km", text(R.id.tv_distance)); // the straight leg the server computes
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_distance).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_voice).getVisibility());

        activity.findViewById(R.id.btn_distance).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        // The details screen is built from the exact intent the distance button started, and its
        // list has one row, one for each leg of the route.
        DetailLocationActivity screen = Robolectric.buildActivity(DetailLocationActivity.class, details).setup().get();
        RecyclerView steps = screen.findViewById(R.id.recycler_view);
        assertEquals(1, steps.getAdapter().getItemCount());

        // Walking up to the Louvre: within 20 m the arrival dialog opens.
        fix(48.86060, 2.33765);
        AlertDialog arrived = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(arrived.findViewById(R.id.tv_arrived));
        assertTrue(arrived.isShowing());
        assertEquals(activity.getString(R.string.enjoying_app), ((TextView) arrived.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(activity.getString(R.string.rate_prompt), ((TextView) arrived.findViewById(R.id.tv_mgs)).getText().toString());

        // The next trip, to the first of several results, ends in its own arrival.
        Object louvreLine = activity.polyline;
        search("Paris, France");
        TestUtil.waitFor(() -> activity.polyline != louvreLine);
        assertEquals(EIFFEL, activity.aLatLng);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // past the 1 s update interval
        fix(EIFFEL.latitude, EIFFEL.longitude);
        // The second arrival must open a new dialog rather than leave the first one showing.
        assertTrue(ShadowDialog.getLatestDialog() != arrived && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anUnknownPlaceShowsTheErrorAndATravelModeIsStoredAndSearchedAgain() {
        search("Atlantis");
        // The error toast appears asynchronously after the failed lookup.
        TestUtil.waitFor(() -> activity.getString(R.string.error_search_address).equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) activity.findViewById(R.id.et_search)).setText("Louvre");
        activity.findViewById(R.id.ll_travel_mode).performClick();
        AlertDialog modes = (AlertDialog) ShadowDialog.getLatestDialog();
        modes.findViewById(R.id.ll_walking).performClick();
        // The chosen mode is stored under TRAVEL_MODE in the RATE_ROAD_MAP preferences.
        assertEquals("walking", activity.getSharedPreferences("RATE_ROAD_MAP", 0).getString("TRAVEL_MODE", ""));
        TestUtil.waitFor(() -> activity.polyline != null);
        assertEquals("1.0 km", text(R.id.tv_distance)); // the straight leg the server computes
        assertEquals(activity.getString(R.string._walking), text(R.id.tv_travel_mode));
    }
}
