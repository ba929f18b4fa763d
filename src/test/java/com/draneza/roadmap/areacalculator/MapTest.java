/*
 * Exercises the area-calculator Map activity. Map taps push points onto stack, each with a marker,
 * a line to the previous point and a running distance shown in km or miles. The tests also cover
 * confirming delete-all, and saving, loading, deleting and sharing traces as files in the "traces"
 * app directory, including how failures are reported. Camera moves for a fix and for a searched
 * place, and the elevation profile or its error, use the LocalServer. tearDown stops that server
 * after every test, since only some of them start it.
 */
package com.draneza.roadmap.areacalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.draneza.roadmap.R;
import com.draneza.roadmap.TestUtil;
import com.google.android.gms.maps.model.LatLng;

import java.io.File;
import java.util.List;
import java.util.Locale;

import localserver.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MapTest {
    /**
     * The three stops make two legs, so two lines and one distance summed over both legs.
     */
    private static final List<LatLng> PATH = List.of(new LatLng(48.858370, 2.294481), // Eiffel Tower
            new LatLng(48.860611, 2.337644), // Louvre
            new LatLng(48.854600, 2.348700)); // Hotel Dieu
    private Map map;

    @Before
    public void setUp() {
        // The main looper is drained after setup so the map is ready before any tap.
        map = Robolectric.buildActivity(Map.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        LocalServer.stop();
    }

    private void tapPath() {
        for (LatLng point : PATH) {
            // Each simulated tap adds a point, a marker and, from the second point on, a line to
            // the previous point.
            map.googleMap.performClick(point);
        }
    }

    /**
     * Computes h = sin²(Δφ/2) + cos φ1·cos φ2·sin²(Δλ/2) and the distance 2·R·asin(√h) in metres.
     * The shown text only matches to two decimals if the activity uses the same formula and
     * radius.
     */
    private static double haversine(LatLng a, LatLng b) {
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(a.latitude))
                * Math.cos(Math.toRadians(b.latitude)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371009 * Math.asin(Math.sqrt(h));
    }

    private String shown() {
        return ((TextView) map.findViewById(R.id.tv_distance)).getText().toString();
    }

    @Test
    public void tapsAddMarkersLinesAndTheDistanceInEitherUnit() {
        tapPath();
        assertEquals(3, map.googleMap.getMarkers().size());
        assertEquals(2, map.googleMap.getPolylines().size());
        // About 3.2 km (Eiffel to Louvre) plus 1.0 km (Louvre to Hotel Dieu), so the label reads
        // roughly "4.22 km", or about 2.62 mi in miles.
        double metres = haversine(PATH.get(0), PATH.get(1)) + haversine(PATH.get(1), PATH.get(2));
        // Locale.US keeps the decimal separator a dot, so the expected string matches whatever the
        // device locale is.
        assertEquals(String.format(Locale.US, "%.2f km", metres / 1000), shown());
        // The switch changes the unit and stores metric = false in the "settings" preferences.
        map.findViewById(R.id.switch_metric).performClick();
        assertEquals(String.format(Locale.US, "%.2f mi", metres / 1609.344), shown());
        assertFalse(map.getSharedPreferences("settings", 0).getBoolean("metric", true));
    }

    @Test
    public void deleteAllAfterConfirmClearsPointsAndDistance() {
        tapPath();
        // A long click asks for confirmation, and the message includes the number of points, here
        // 3.
        map.findViewById(R.id.img_delete).performLongClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(map.getString(R.string.delete_all, 3), shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(map.stack.isEmpty());
        assertTrue(map.googleMap.getMarkers().isEmpty());
        assertEquals(0f, map.distance, 0f);
        // With nothing left, the distance reads zero in metres.
        assertEquals("0.00 m", shown());
    }

    /**
     * The save icon opens a dialog with save, load and share buttons. Save then asks for a name,
     * and the positive button writes "<name>.csv" into the traces directory.
     */
    private void save(String name) {
        map.findViewById(R.id.img_save).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.save).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) ask.findViewById(R.id.filename)).setText(name);
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aSavedTraceLoadsBackAndThePickerDeletesFiles() {
        tapPath();
        save("walk");
        File saved = new File(map.getDir("traces", 0), "walk.csv");
        assertTrue(saved.exists());
        // The points are cleared before loading, so the loaded ones can be told apart from what
        // was tapped.
        map.findViewById(R.id.img_delete).performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // One file: it loads at once.
        map.findViewById(R.id.img_save).performClick();
        // With a single trace file, load skips the picker and restores the points straight away.
        ShadowDialog.getLatestDialog().findViewById(R.id.load).performClick();
        assertEquals(PATH, List.copyOf(map.stack));
        // The loaded points are redrawn, with two lines for three points.
        assertEquals(2, map.googleMap.getPolylines().size());

        // Two files: the picker; its delete icon removes one.
        save("again");
        map.findViewById(R.id.img_save).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.load).performClick();
        ListView picker = ShadowAlertDialog.getLatestAlertDialog().getListView();
        assertEquals(2, picker.getAdapter().getCount());
        // The row's icon deletes the file on disk and removes the row from the picker.
        picker.getAdapter().getView(0, null, picker).findViewById(R.id.icon).performClick();
        assertEquals(1, picker.getAdapter().getCount());
        assertEquals(1, map.getDir("traces", 0).listFiles().length);
    }

    @Test
    public void fileErrorsAreReportedAndAShareCarriesAUriTheReceiverCanRead() throws Exception {
        tapPath();
        File traces = map.getDir("traces", 0);
        // A directory standing at the target path makes the write fail. The toast shows "Error: "
        // followed by the exception.
        assertTrue(new File(traces, "notes.csv").mkdir()); // stands where the file would go
        save("notes");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error: FileNotFoundException"));

        // The only entry cannot be read: the error shows and the points stay.
        map.findViewById(R.id.img_save).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.load).performClick();
        // The only entry in traces is that directory, so loading fails too and the tapped points
        // stay as they were.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error: FileNotFoundException"));
        assertEquals(PATH, List.copyOf(map.stack));

        // A name without an extension is listed whole; sharing it loads it and sends a content URI.
        java.nio.file.Files.writeString(new File(traces, "plain").toPath(), "48.85837,2.294481\n");
        map.findViewById(R.id.img_save).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.share).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // The row is looked up in the directory listing's order, because the picker lists files in
        // that order.
        int row = List.of(traces.list()).indexOf("plain");
        View view = picker.getListView().getAdapter().getView(row, null, picker.getListView());
        assertEquals("plain", ((TextView) view.findViewById(R.id.text)).getText().toString());
        shadowOf(picker).clickOnItem(row);
        // Picking a file to share first loads it, replacing the points with the file's single
        // point.
        assertEquals(List.of(PATH.get(0)), List.copyOf(map.stack));
        // The started intent is a chooser that wraps the share intent under EXTRA_INTENT.
        Intent share = shadowOf(map).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The stream is a file-provider content URI under the traces path, and the read grant
        // below lets the receiving app open it.
        assertEquals("content://com.draneza.roadmap.fileprovider/traces/plain",
                share.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void theFixOrASearchedPlaceMovesTheCameraAndAnUnknownOneShowsTheToast() throws Exception {
        // Without a fix, the camera keeps its initial zoom of 2.
        assertEquals(2f, map.googleMap.getCameraPosition().zoom, 0f); // no fix: the camera stays
        // The fix is simulated and the activity rebuilt, so it starts with a position and moves
        // the camera to it.
        TestUtil.simulateFix(PATH.get(1));
        map = Robolectric.buildActivity(Map.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PATH.get(1), map.googleMap.getCameraPosition().target);
        LocalServer.start();
        EditText search = map.findViewById(R.id.et_search);
        // Giving the window a focused view reproduces a keyboard search, in which the box has
        // focus.
        shadowOf(map).setCurrentFocus(search);
        search.setText("Eiffel Tower");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search result moves the camera asynchronously, so the test waits for the target.
        TestUtil.waitFor(() -> PATH.get(0).equals(map.googleMap.getCameraPosition().target));
        assertEquals(15f, map.googleMap.getCameraPosition().zoom, 0f); // at least 10: the fix's 15 stays
        search.setText("Atlantis");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestUtil.waitFor(() -> map.getString(R.string.no_location_found).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void elevationModeShowsTheProfileOrTheErrorWhenTheServerIsDown() throws Exception {
        LocalServer.start();
        tapPath();
        map.findViewById(R.id.btn_elevation_mode).performClick();
        TextView elevation = map.findViewById(R.id.tv_elevation);
        // The worker stores the range, then posts the refresh: the text shows once both are done.
        TestUtil.waitFor(() -> elevation.getText().toString().startsWith("Climb"));
        // Eiffel Tower 35 m, Louvre 34 m, Hotel Dieu 36 m: the samples climb and drop between them.
        assertTrue(map.elevationRange.first > 0);
        assertTrue(map.elevationRange.second < 0);

        // With the server stopped, elevation mode shows the elevation_error dialog, and mode stays
        // at 1.
        LocalServer.stop();
        ShadowAlertDialog.reset();
        map.findViewById(R.id.btn_elevation_mode).performClick();
        TestUtil.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(map.getString(R.string.elevation_error),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(1, map.mode);
        // With no points there is no climb.
        map.stack.clear();
        map.findViewById(R.id.btn_elevation_mode).performClick();
        TestUtil.waitFor(() -> "Climb 0.00 m, drop 0.00 m".equals(elevation.getText().toString()));
    }
}
