/*
 * Tests the near-me flow: NearMeTypeActivity takes a radius and a place type, and
 * NearMeSearchActivity lists the LocalServer's places around a GPS fix at Notre-Dame. setUp
 * enables GPS and simulates the fix before building the type screen. pickHospital enters a radius,
 * taps the Hospital row and returns whatever activity was started. With a valid radius the result
 * list holds one place, and invalid radii start nothing and show a toast instead.
 */
package com.draneza.roadmap.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.draneza.roadmap.R;
import com.draneza.roadmap.TestUtil;

import localserver.LocalServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NearMeTest {
    private NearMeTypeActivity types;

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        // The fix is in place before the type screen is built, so it can be used when the search
        // starts.
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(48.8530); // Notre-Dame, Paris
        here.setLongitude(2.3499);
        shadowOf(lm).simulateLocation(here);
        types = Robolectric.buildActivity(NearMeTypeActivity.class).setup().get();
    }

    @AfterClass
    public static void tearDown() {
        LocalServer.stop();
    }

    /** Types the radius and taps the type row "Hospital" (sorted: ATM, Hospital, ...). */
    private Intent pickHospital(String radius) {
        ((EditText) types.findViewById(R.id.et_radius)).setText(radius);
        // Row 1 is Hospital because the type list is sorted and ATM comes first.
        TestUtil.tapRow((RecyclerView) types.findViewById(R.id.recycler_view), 1);
        // This returns null when nothing was started, and the invalid-radius test relies on that.
        return shadowOf(types).getNextStartedActivity();
    }

    @Test
    public void aTypeAndARadiusListThePlacesInRange() {
        Intent search = pickHospital("1000");
        assertEquals(NearMeSearchActivity.class.getName(), search.getComponent().getClassName());
        NearMeSearchActivity results = Robolectric.buildActivity(NearMeSearchActivity.class, search).setup().get();
        // Places arrive asynchronously from the LocalServer, so the test waits for the list to
        // fill.
        TestUtil.waitFor(() -> !results.places.isEmpty());
        // Only one hospital lies within 1000 m of the fix.
        assertEquals(1, results.places.size());
        assertEquals("Hotel Dieu", results.places.get(0).get("name"));
    }

    @Test
    public void aRadiusOfAtMost500NoneOrNotANumberOpensNothing() {
        // A radius of 500 or less and a value that does not parse as a number both give
        // _enter_invlid_err, while an empty box gives _enter_invlid.
        assertNull(pickHospital("300"));
        assertEquals(types.getString(R.string._enter_invlid_err), ShadowToast.getTextOfLatestToast());
        assertNull(pickHospital(""));
        assertEquals(types.getString(R.string._enter_invlid), ShadowToast.getTextOfLatestToast());
        assertNull(pickHospital("."));
        assertEquals(types.getString(R.string._enter_invlid_err), ShadowToast.getTextOfLatestToast());
    }
}
