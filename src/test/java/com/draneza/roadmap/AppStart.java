/*
 * Drives the app under Robolectric as a one-off run rather than as a check. start() wraps run() in
 * the local server's lifetime, so every network request the app makes during the run is answered
 * by that server. run() fakes the device's sensors and an optional GPS fix, launches an activity,
 * replays the -Dsteps actions, and follows whichever screen a step opens. Between actions,
 * settle() drains the main looper repeatedly so that replies posted from other threads land before
 * the next action. Finally, print() lists the visible view tree and the decor view is drawn into a
 * PNG.
 */
package com.draneza.roadmap;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import java.io.File;
import java.io.FileOutputStream;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSensor;

/**
 * The app's start (README): Robolectric is the host. It creates MyMainApplication, then the
 * manifest's launcher activity (or the one named by -Dactivity=...) with the local server up and
 * the device (with a compass) at -Dlocation=lat,lng if given, location allowed, prints what the screen shows
 * and writes it to target/screen.png. Not part of the test run (no Test suffix).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        // The server is up before the activity is built, so requests made in onCreate already
        // reach it. The finally block stops it even when a step throws.
        LocalServer.start();
        try {
            run();
        } finally {
            LocalServer.stop();
        }
    }

    private void run() throws Exception {
        // The device: it has a compass (accelerometer and magnetometer).
        Application app = RuntimeEnvironment.getApplication();
        // Both kinds of setup are needed. A feature check sees these flags, while a sensor lookup
        // finds only the sensors added to the shadow SensorManager below.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS, true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_ACCELEROMETER, true);
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
        // An empty default means no fix and no location permission. A value such as "48.85,2.29"
        // is split on the comma into latitude 48.85 and longitude 2.29. A value without a comma
        // throws ArrayIndexOutOfBoundsException on the longitude read, and a non-number throws
        // NumberFormatException.
        String fix = System.getProperty("location", "");
        if (!fix.isEmpty()) {
            LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
            Location here = new Location(LocationManager.GPS_PROVIDER);
            here.setLatitude(Double.parseDouble(fix.split(",")[0]));
            here.setLongitude(Double.parseDouble(fix.split(",")[1]));
            // The provider is enabled and the fix is simulated on GPS_PROVIDER, the same provider
            // the Location was created with. Because the permission grant sits inside this branch,
            // a run without -Dlocation presents a device where location is denied.
            shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
            shadowOf(lm).simulateLocation(here);
            // The user has allowed location.
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        // Without -Dactivity, the manifest's launcher intent is used. A name without a dot is
        // taken as a simple class name in the activities package, so "CompassActivity" becomes
        // com.draneza.roadmap.activities.CompassActivity. A dotted name is used as it stands,
        // which is how classes outside that package are reached.
        String name = System.getProperty("activity", "");
        Intent intent;
        if (name.isEmpty()) {
            intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        } else {
            intent = new Intent().setClassName(RuntimeEnvironment.getApplication(),
                    name.contains(".") ? name : "com.draneza.roadmap.activities." + name);
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() takes the activity through create, start, resume and visible, so its views exist
        // and are attached before any step looks them up.
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        // -Dsteps=text:ID:VALUE,search:ID,click:ID,row:ID:POSITION,tap:LAT;LNG acts as a user; a screen it opens is followed.
        for (String step : System.getProperty("steps", "").split(",")) {
            if (step.isEmpty()) {
                continue;
            }
            // The limit of 3 keeps colons inside the value: "text:et_search:a:b" gives text,
            // et_search and "a:b". "tap:48.8;2.3" gives tap and "48.8;2.3", which is why the tap
            // step separates its coordinates with a semicolon.
            String[] p = step.split(":", 3);
            if (p[0].equals("tap")) { // a tap on the screen's map at LAT;LNG
                String[] at = p[1].split(";");
                // Every SupportMapFragment of the current activity receives the click. The cast
                // throws ClassCastException if the activity is not a FragmentActivity. The click
                // happens inside the getMapAsync callback, so the settle() that follows is what
                // lets that callback run.
                for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                    if (f instanceof SupportMapFragment) {
                        ((SupportMapFragment) f).getMapAsync(m -> m.performClick(
                                new LatLng(Double.parseDouble(at[0]), Double.parseDouble(at[1]))));
                    }
                }
                settle();
                continue;
            }
            // The id is resolved by its resource entry name in the app's package. getIdentifier
            // returns 0 when no id has that name.
            View view = activity.findViewById(activity.getResources().getIdentifier(p[1], "id", activity.getPackageName()));
            if (p[0].equals("text")) {
                // The field takes focus first, and the shadow records it, so getCurrentFocus() on
                // the activity returns this field when the text arrives.
                view.requestFocus();
                shadowOf(activity).setCurrentFocus(view);
                ((TextView) view).setText(p[2]);
            } else if (p[0].equals("search")) {
                ((TextView) view).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            } else if (p[0].equals("click")) {
                view.performClick();
            } else {
                // Any other verb lands here, including "row". p[2] is the adapter position, so
                // "row:recycler_view:0" taps the first row. A misspelled verb is also treated as a
                // row tap and fails on p[2] or on the cast.
                TestUtil.tapRow((RecyclerView) view, Integer.parseInt(p[2]));
            }
            settle();
            // Only the intent next in the shadow's queue is checked, and only after settling. When
            // it names a component, that class is built, set up and becomes the activity for later
            // steps and for the final printout. The previous activity gets no lifecycle calls
            // here.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                activity = Robolectric.buildActivity(cls, next).setup().get();
                settle();
            }
        }
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        System.out.println("Screen: " + cls.getName() + " (title: " + activity.getTitle() + ")");
        // The decor view spans the whole window. Its size follows the configured qualifiers: at
        // xhdpi, 360dp by 640dp is 720 by 1280 pixels.
        View root = activity.getWindow().getDecorView();
        print(root, "  ");
        // createBitmap throws IllegalArgumentException if the decor view was never laid out and
        // has zero width or height. Native graphics mode is what makes draw() produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory. If the target directory does
        // not exist, FileOutputStream throws FileNotFoundException.
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png.getAbsolutePath());
    }

    private static void settle() throws InterruptedException {
        // Forty rounds of idle plus a 50 ms sleep give about two seconds. idle() runs only what is
        // queued at that moment, so a reply posted from a server thread during a sleep is picked
        // up by the next round. A reply slower than two seconds is missed, and the next step acts
        // on the screen as it was.
        for (int i = 0; i < 40; i++) { // two seconds for the local server's answers
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private static void print(View view, String indent) {
        // A view that is GONE or INVISIBLE is skipped together with its whole subtree, even if
        // some children are themselves visible.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = view.getId() == View.NO_ID ? "" : idName(view);
        String text = view instanceof TextView ? ((TextView) view).getText().toString() : "";
        // A view is printed when it shows text, or when it is clickable and has a named id, for
        // example: Button #btn_ok "OK" [clickable]. Containers without text are not printed, but
        // their children are still walked. The indent is passed on unchanged, so the output is a
        // flat list in tree order rather than a nested outline.
        if (!text.isEmpty() || (view.isClickable() && !id.isEmpty())) {
            System.out.println(indent + view.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id)
                    + (text.isEmpty() ? "" : " \"" + text + "\"") + (view.isClickable() ? " [clickable]" : ""));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }

    private static String idName(View view) {
        try {
            // Ids that have no resource entry, such as ones generated at runtime, make this lookup
            // throw Resources.NotFoundException, a RuntimeException. Those views are printed
            // without an id.
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }
}
