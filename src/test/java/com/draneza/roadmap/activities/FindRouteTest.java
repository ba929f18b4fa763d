/*
 * Drives FindRouteActivity against the local server. Origin and destination are chosen through the
 * address search screen, and the tests wait on fields that the asynchronous replies set. They then
 * check the markers, the history row and the details screen, plus the error path for an unknown
 * address. The server is started before every test and stopped once after all of them.
 */
package com.draneza.roadmap.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draneza.roadmap.R;
import com.draneza.roadmap.TestUtil;

import database.HistoryDatabase;

import java.util.List;

import localserver.LocalServer;

import models.HistoryItem;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FindRouteTest {
    private ActivityController<FindRouteActivity> controller;
    private FindRouteActivity activity;

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        // The permission is granted before the screen is built, so its location requests are
        // allowed from creation onward.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        controller = Robolectric.buildActivity(FindRouteActivity.class).setup();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @AfterClass
    public static void tearDown() {
        LocalServer.stop();
    }

    /** Taps the field, types in the address search screen, picks the first suggestion. */
    private void pick(int field, String typed) {
        // The field click starts the search screen, which is then built from that same intent.
        // waitFor is needed because suggestions arrive from the server on other threads.
        activity.findViewById(field).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        EnterSearchAddressActivity screen = Robolectric.buildActivity(EnterSearchAddressActivity.class, search).setup().get();
        ((EditText) screen.findViewById(R.id.et_search)).setText(typed);
        TestUtil.waitFor(() -> !screen.searchResults.isEmpty());
        TestUtil.tapRow((RecyclerView) screen.findViewById(R.id.recycler_view), 0);
        // The search screen's result code and data are forwarded to the route screen, as the
        // platform would do after the search screen finishes.
        shadowOf(activity).receiveResult(search, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    @Test
    public void twoPlacesGiveBothMarkersTheRouteItsDetailsAndAHistoryRow() {
        pick(R.id.etOrigin, "Eiffel");
        // The test waits for the origin to be resolved before picking the destination, so the
        // route is requested with both ends known.
        TestUtil.waitFor(() -> activity.startLatLng != null);
        pick(R.id.etDestAddress, "Louvre");
        TestUtil.waitFor(() -> activity.routePolyline != null);
        // Markers are expected in pick order: A for the origin and B for the destination.
        assertEquals(2, activity.mMap.getMarkers().size());
        assertEquals("A", activity.mMap.getMarkers().get(0).getTitle());
        assertEquals("B", activity.mMap.getMarkers().get(1).getTitle());
        assertEquals(View.VISIBLE, activity.distanceButton.getVisibility());

        // Exactly one history row is expected, for the destination only. Both its name and its
        // address are the full formatted address line.
        List<HistoryItem> history = new HistoryDatabase(activity).getAll();
        assertEquals(1, history.size());
        assertEquals("Louvre Museum, Rue de Rivoli, 75001 Paris, France", history.get(0).name);
        assertEquals("Louvre Museum, Rue de Rivoli, 75001 Paris, France", history.get(0).address);

        activity.distanceButton.performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        Detail2LocationActivity screen = Robolectric.buildActivity(Detail2LocationActivity.class, details).setup().get();
        assertEquals(1, screen.steps.size());
        assertTrue(screen.steps.get(0).address.contains("Louvre Museum"));
        assertEquals("3.2 km", ((TextView) screen.findViewById(R.id.tv_distance)).getText().toString());
        assertEquals(screen.getString(R.string._driving), ((TextView) screen.findViewById(R.id.tv_mode)).getText().toString());

        // A leg without steps still shows its distance.
        details.putExtra("KEY_OBJECT", "{\"routes\":[{\"legs\":[{\"distance\":{\"text\":\"3.2 km\"}}]}]}");
        screen = Robolectric.buildActivity(Detail2LocationActivity.class, details).setup().get();
        assertEquals("3.2 km", ((TextView) screen.findViewById(R.id.tv_distance)).getText().toString());
    }

    @Test
    public void anUnknownAddressShowsTheErrorAndNoRouteAndUpdatesStopWithTheScreen() {
        activity.findViewById(R.id.etOrigin).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        // A result that carries only EXTRA_ADDRESS skips the search screen. The server finds
        // nothing for it, so the screen is expected to hide its progress, show the error toast,
        // and place no markers.
        shadowOf(activity).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("EXTRA_ADDRESS", "Atlantis"));
        TestUtil.waitFor(() -> activity.progressLayout.getVisibility() == View.GONE);
        assertEquals(activity.getString(R.string.error_search_address), ShadowToast.getTextOfLatestToast());
        assertEquals(0, activity.mMap.getMarkers().size());
        assertEquals(View.GONE, activity.distanceButton.getVisibility());
        // Destroying the screen must remove its location listener, so the shadow LocationManager's
        // listener list ends up empty.
        controller.pause().stop().destroy(); // location updates stop with the screen
        assertTrue(shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE))
                .getLocationUpdateListeners().isEmpty());
    }
}
