/*
 * Tests the street-view screens against the LocalServer. CountryListActivity lists the countries
 * that have street view, sorted under letter headers, and opens CountryListStreetViewActivity with
 * the picked one. That screen shows the country's places, and a tap there fills in its address and
 * coordinate before street view opens. Coming back from StreetViewActivity shows a rating dialog
 * once, and its choice is remembered.
 */
package com.draneza.roadmap.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.model.CountryItem;

import com.draneza.roadmap.R;
import com.draneza.roadmap.TestUtil;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.hsalf.smilerating.SmileRating;

import java.util.ArrayList;
import java.util.List;

import localserver.LocalServer;

import model.CountryMarkerItem;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StreetViewTest {

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
    }

    @AfterClass
    public static void tearDown() {
        LocalServer.stop();
    }

    @Test
    public void theListShowsStreetViewCountriesSortedUnderLetterHeadersAndOpensOne() {
        CountryListActivity activity = Robolectric.buildActivity(CountryListActivity.class).setup().get();
        // The adapter is created only after the country data arrives, so the test waits for it.
        TestUtil.waitFor(() -> activity.adapter != null);
        List<CountryItem> rows = activity.adapter.items;
        // 12 street-view countries (Saudi Arabia has none) under 11 letters.
        assertEquals(23, rows.size());
        assertEquals("B", rows.get(0).name);
        // Type 1 marks a header row and type 2 a country row, as the section test below also
        // shows.
        assertEquals(1, rows.get(0).type);
        assertEquals("Brazil", rows.get(1).name);
        assertEquals("United States", rows.get(22).name);
        for (CountryItem row : rows) {
            assertFalse(row.name.equals("Saudi Arabia"));
        }
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Tapping a row starts the street-view map screen, with the country passed as a
        // Serializable extra under COUNTRY.
        TestUtil.tapRow(list, 5); // B, Brazil, C, Canada, F, France
        TextView capital = list.getLayoutManager().findViewByPosition(5).findViewById(R.id.tv_subtitle);
        assertEquals("Paris", capital.getText().toString());
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(CountryListStreetViewActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("France", ((CountryItem) open.getSerializableExtra("COUNTRY")).name);
    }

    /**
     * The item has only its name set, which is all addSectionHeaders needs here.
     */
    private static CountryItem country(String name) {
        CountryItem item = new CountryItem();
        item.name = name;
        return item;
    }

    @Test
    public void sectionHeadersForSeveralLettersOneLetterAndNone() {
        ArrayList<CountryItem> several = new ArrayList<>(List.of(country("Albania"), country("Algeria"), country("Belgium")));
        // The first argument is null in every call; the results show it is not needed for these
        // inputs.
        List<CountryItem> out = CountryListActivity.addSectionHeaders(null, several);
        assertEquals(List.of("A", "Albania", "Algeria", "B", "Belgium"), out.stream().map(c -> c.name).toList());
        // Each header (type 1) comes before the first name starting with its letter (type 2), so
        // two A names share a single header.
        assertEquals(List.of(1, 2, 2, 1, 2), out.stream().map(c -> c.type).toList());
        ArrayList<CountryItem> one = new ArrayList<>(List.of(country("Chad")));
        assertEquals(List.of("C", "Chad"), ((List<CountryItem>) CountryListActivity.addSectionHeaders(null, one))
                .stream().map(c -> c.name).toList());
        // An empty list gets no headers at all.
        assertTrue(CountryListActivity.addSectionHeaders(null, new ArrayList<>()).isEmpty());
    }

    private CountryListStreetViewActivity openFrance() {
        CountryItem france = new CountryItem();
        // The id is set alongside the name, capital and centre; the server's places for the
        // country are loaded for this item.
        france.id = 61;
        france.name = "France";
        france.capital = "Paris";
        france.latitude = 46.227638;
        france.longitude = 2.213749;
        Intent intent = new Intent().putExtra("COUNTRY", france);
        CountryListStreetViewActivity activity = Robolectric.buildActivity(CountryListStreetViewActivity.class, intent)
                .setup().get();
        // Drains work posted during setup so the map and the country marker exist.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void theCountryMapShowsItsPlacesAndAPickedPointOpensStreetViewThenTheRating() {
        CountryListStreetViewActivity activity = openFrance();
        // The country's marker and its six places from the server, once each.
        TestUtil.waitFor(() -> activity.map.getMarkers().size() > 1);
        shadowOf(Looper.getMainLooper()).idle();
        // Seven markers, the country plus six places, show that no place was added twice.
        assertEquals(7, activity.map.getMarkers().size());
        Marker eiffel = activity.map.getMarkers().stream()
                .filter(m -> "Eiffel Tower".equals(m.getTitle())).findFirst().get();
        // Each place marker carries its CountryMarkerItem as its tag.
        assertEquals("Eiffel Tower", ((CountryMarkerItem) eiffel.getTag()).name);

        LatLng tap = new LatLng(48.8584, 2.2945);
        // A tap sets the address name and the coordinate text "lat,lng" with no space, moves the
        // panorama to the point and sets the zoom to 14.
        activity.map.performClick(tap);
        assertEquals("Eiffel Tower, Champ de Mars, 75007 Paris, France", activity.tvName.getText().toString());
        assertEquals("48.8584,2.2945", activity.tvChosenCoordinate.getText().toString());
        assertEquals(tap, activity.panorama.getPosition());
        assertEquals(14f, activity.map.getCameraPosition().zoom, 0f);
        // Each zoom-in click raises the camera zoom by one level.
        activity.findViewById(R.id.img_zoom_in).performClick();
        assertEquals(15f, activity.map.getCameraPosition().zoom, 0f);

        activity.findViewById(R.id.img_street_view).performClick();
        Intent street = shadowOf(activity).getNextStartedActivity();
        assertEquals(StreetViewActivity.class.getName(), street.getComponent().getClassName());
        // The coordinates travel under the extra keys LATTITUDE and LONGTITUDE, spelled as here.
        assertEquals(48.8584, street.getDoubleExtra("LATTITUDE", 0), 0);
        assertEquals(2.2945, street.getDoubleExtra("LONGTITUDE", 0), 0);

        // Back from street view: the rating dialog; GREAT opens the store and is remembered.
        shadowOf(activity).receiveResult(street, Activity.RESULT_OK, null);
        AlertDialog rating = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(rating.isShowing());
        ((SmileRating) rating.findViewById(R.id.smile_rating)).setSelectedSmile(SmileRating.GREAT);
        assertFalse(rating.isShowing());
        assertEquals("market://details?id=com.draneza.roadmap", shadowOf(activity).getNextStartedActivity().getDataString());
        // Resetting lets the null check below prove that the second return showed no dialog.
        ShadowDialog.reset();
        shadowOf(activity).receiveResult(street, Activity.RESULT_OK, null);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void streetViewOpensAtTheGivenPointAndReturnsOk() {
        Intent intent = new Intent().putExtra("LATTITUDE", 48.8584).putExtra("LONGTITUDE", 2.2945);
        StreetViewActivity activity = Robolectric.buildActivity(StreetViewActivity.class, intent).setup().get();
        // defaultLocation is taken from the two extras.
        assertEquals(new LatLng(48.8584, 2.2945), activity.defaultLocation);
        // Going back sets RESULT_OK, which is the result the caller reacts to, and finishes the
        // screen.
        activity.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
