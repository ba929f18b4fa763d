/*
 * Checks the home screen: the launcher target, the three-tile menu grid, the history strip and its
 * count fed from HistoryDatabase, navigation from every entry and from the tool screen, the
 * double-back exit, and the rating dialog across launches. Every screen is built through open(),
 * which idles the main looper so posted work has finished. Navigation is verified by reading the
 * next started intent instead of running the target screen. Robolectric gives each test a fresh
 * application, so the database and preferences start empty.
 */
package com.draneza.roadmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.draneza.roadmap.activities.CompassActivity;
import com.draneza.roadmap.activities.CountryListActivity;
import com.draneza.roadmap.activities.FindRouteActivity;
import com.draneza.roadmap.activities.HistoryActivity;
import com.draneza.roadmap.activities.MapsQiblaActivity;
import com.draneza.roadmap.activities.MoreToolActivity;
import com.draneza.roadmap.activities.MyLocationActivity;
import com.draneza.roadmap.activities.NearMeTypeActivity;
import com.draneza.roadmap.activities.PrivacyPolicyActivity;
import com.draneza.roadmap.areacalculator.Map;
import com.draneza.roadmap.distancespiviot.Map4DistanceMapActivity;
import com.hsalf.smilerating.SmileRating;

import database.HistoryDatabase;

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
public class MainActivityTest {

    @Before
    public void setUp() {
        // The flags are set before any screen is built, so feature checks made while a screen is
        // being created see a device with both sensors.
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        shadowOf(pm).setSystemFeature(PackageManager.FEATURE_SENSOR_ACCELEROMETER, true);
        shadowOf(pm).setSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS, true);
        shadowOf(Looper.getMainLooper()).idle(); // the interstitial loads
    }

    private MainActivity open() {
        // setup() brings the screen to resumed, and the idle that follows runs whatever its
        // creation posted.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The history count; the menu rows hold views with the same id, so it is read from its row. */
    private static String count(Activity activity) {
        // The parent of tv_more_view is the history header row. Searching from that row finds the
        // tv_item inside it rather than the first tv_item in the window, which would be a menu
        // tile. The text has the form "(N)".
        return ((TextView) ((View) activity.findViewById(R.id.tv_more_view).getParent()).findViewById(R.id.tv_item))
                .getText().toString();
    }

    private static String next(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent it returns, so successive calls each see a
        // newly started screen exactly once. It returns null when nothing was started.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void theLauncherShowsTheMenuAndTheHistoryStrip() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.draneza.roadmap");
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity empty = open();
        assertEquals("(0)", count(empty));
        assertEquals(View.VISIBLE, empty.findViewById(R.id.tv_no_history).getVisibility());

        // The rows are written before the second open(), so that screen's creation reads them. The
        // first screen was built while the table was still empty.
        HistoryDatabase history = new HistoryDatabase(RuntimeEnvironment.getApplication());
        history.add("Louvre", "Louvre Museum, Rue de Rivoli, 75001 Paris, France");
        history.add("Big Ben", "Big Ben, Westminster, London SW1A 0AA, United Kingdom");
        MainActivity activity = open();
        RecyclerView menu = activity.findViewById(R.id.recycler_view);
        // Besides laying the grid out, this tap starts the first tile's screen. That intent is
        // left unread here.
        TestUtil.tapRow(menu, 0); // lays the grid out
        assertEquals(3, menu.getAdapter().getItemCount());
        // Position 1 is the second tile, and its label is expected to be the area string.
        assertEquals(activity.getString(R.string._area),
                ((TextView) menu.getLayoutManager().findViewByPosition(1).findViewById(R.id.tv_item)).getText().toString());
        assertEquals("(2)", count(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_no_history).getVisibility());
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.recycler_history)).getAdapter().getItemCount());

        // findViewById returns the first img_delete in the tree. On this screen it clears the
        // whole history at once: the count drops from (2) to (0) and the strip's adapter empties
        // without the screen being reopened.
        activity.findViewById(R.id.img_delete).performClick();
        assertEquals("(0)", count(activity));
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recycler_history)).getAdapter().getItemCount());
    }

    @Test
    public void clearingTheWholeHistoryEmptiesTheStripOnReturn() {
        new HistoryDatabase(RuntimeEnvironment.getApplication()).add("Louvre", "Louvre Museum, Paris");
        MainActivity activity = open();
        assertEquals("(1)", count(activity));
        activity.findViewById(R.id.tv_more_view).performClick();
        Intent more = shadowOf(activity).getNextStartedActivity();
        // The history screen is built from the very intent the main screen started, so any extras
        // carry over.
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class, more).setup().get();
        assertEquals(1, history.adapter.getItemCount());
        history.findViewById(R.id.img_delete).performClick();
        assertEquals(0, history.adapter.getItemCount());
        history.findViewById(R.id.img_back).performClick();
        // receiveResult hands the result to the main screen as the platform would. With
        // RESULT_CANCELED and no data, the strip is still expected to refresh.
        shadowOf(activity).receiveResult(more, Activity.RESULT_CANCELED, null);
        assertEquals("(0)", count(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_no_history).getVisibility());
    }

    @Test
    public void everyEntryOpensItsScreen() {
        MainActivity activity = open();
        RecyclerView menu = activity.findViewById(R.id.recycler_view);
        // The tiles are expected in grid order 0, 1 and 2. Map here is the area-calculator screen
        // class from the imports.
        Class<?>[] tiles = {Map4DistanceMapActivity.class, Map.class, MapsQiblaActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            TestUtil.tapRow(menu, i);
            // next() consumes each tap's intent, so every check sees only the screen opened by the
            // tap just made.
            assertEquals(tiles[i].getName(), next(activity));
        }
        activity.findViewById(R.id.ll_compass).performClick();
        assertEquals(CompassActivity.class.getName(), next(activity));
        activity.findViewById(R.id.ll_streetview).performClick();
        assertEquals(CountryListActivity.class.getName(), next(activity));
        activity.findViewById(R.id.tv_more_view).performClick();
        assertEquals(HistoryActivity.class.getName(), next(activity));
        activity.findViewById(R.id.ll_more_tool).performClick();
        assertEquals(MoreToolActivity.class.getName(), next(activity));

        // MoreToolActivity is built directly with no intent, and its four entries are checked the
        // same way.
        MoreToolActivity more = Robolectric.buildActivity(MoreToolActivity.class).setup().get();
        int[] entries = {R.id.ll_my_location, R.id.ll_find_route, R.id.ll_near_me, R.id.ll_privacy_policy};
        Class<?>[] screens = {MyLocationActivity.class, FindRouteActivity.class, NearMeTypeActivity.class, PrivacyPolicyActivity.class};
        for (int i = 0; i < entries.length; i++) {
            more.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), next(more));
        }
    }

    @Test
    public void backTwiceExits() {
        MainActivity activity = open();
        // The first back press only shows the exit toast and keeps the screen. The second press,
        // made straight after, finishes it.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.back_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theRatingDialogComesOnTheSecondLaunchAndGreatEndsIt() {
        // On the first launch no dialog appears. The activity is then destroyed so that the
        // following open() counts as a new launch in the "RATE_ROAD_MAP" preferences.
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
        first.pause().stop().destroy();
        MainActivity second = open();
        AlertDialog rating = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(rating.isShowing());
        ((SmileRating) rating.findViewById(R.id.smile_rating)).setSelectedSmile(SmileRating.GREAT);
        assertFalse(rating.isShowing());
        assertTrue(second.getSharedPreferences("RATE_ROAD_MAP", 0).getBoolean("IS_RATE", false));
        assertEquals("market://details?id=com.draneza.roadmap", shadowOf(second).getNextStartedActivity().getDataString());

        // Setting the counter to 4 makes the next open() the fifth launch. ShadowDialog.reset
        // clears the last recorded dialog, so the null check reflects this launch alone.
        second.getSharedPreferences("RATE_ROAD_MAP", 0).edit().putInt("counter", 4).commit();
        ShadowDialog.reset();
        open(); // the fifth launch: IS_RATE is set, so no dialog
        assertNull(ShadowDialog.getLatestDialog());
    }
}
