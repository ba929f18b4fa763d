/*
 * Moves traces between the map and plain text files holding one latitude,longitude pair per line.
 * loadTraceFile parses every readable line of a URI, then clears the map's markers, lines, stack
 * and distance. It feeds the points back through addPoint and centres on the first one.
 * saveTraceFile writes each point of a stack in order, comma-separated, which is the format
 * loadTraceFile tries first. isNetworkAvailable reports whether an active network is both
 * available and connected.
 */
package app.map.controls;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.widget.Toast;

import com.draneza.roadmap.areacalculator.Map;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.LinkedList;
import java.util.Stack;
import java.util.WeakHashMap;

/**
 * Handles the loading and saving of traces from/to a file.
 */
public abstract class MapFileUtils {

    public static void loadTraceFile(Uri path, Map context) {
        LinkedList<LatLng> linkedList = new LinkedList<>();

        BufferedReader fileReader;
        try {
            fileReader = new BufferedReader(new InputStreamReader(context.getContentResolver().openInputStream(path)));
        } catch (FileNotFoundException e) {
            // The file cannot be opened: report it and leave the measurement as it is.
            e.printStackTrace();
            Toast.makeText(context, String.format("Error: %s", e.getClass().getSimpleName() + "\n" + e.getMessage()), Toast.LENGTH_LONG).show();
            return;
        }

        // read each line and add the LatLng to the list:
        String nextline;
        try {
            while ((nextline = fileReader.readLine()) != null) {
                String[] parts = nextline.split(",");
                // A line that does not split into exactly two comma fields is retried with ';', so
                // 1.5;2.5 also parses.
                if (parts.length != 2)
                    parts = nextline.split(";");
                // Any bad line is printed and skipped while reading continues: a header such as
                // lat,lng fails to parse, and a single number leaves no parts[1].
                try {
                    LatLng tmpLatLng = new LatLng(Double.parseDouble(parts[0]), Double.parseDouble(parts[1]));
                    linkedList.add(tmpLatLng);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (IOException e) {
            // A read error stops the loop but keeps the points already parsed, and those are still
            // loaded.
            e.printStackTrace();
        }

        try {
            fileReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // reset the current measurement:
        context.googleMap.clear();
        // This runs only after the whole file is read, so an empty or unparseable file still wipes
        // the current measurement.
        context.markers.clear();
        context.lines.clear();
        context.stack.clear();
        context.distance = 0;
        context.refreshMap();
        // Points go through addPoint in file order, the same order saveTraceFile wrote them.
        for (int i = 0; i < linkedList.size(); i++) {
            context.addPoint(linkedList.get(i));
        }

        // move camera to first point:
        if (!linkedList.isEmpty()) {
            LatLng tmpLatLng = linkedList.get(0);
            context.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(tmpLatLng, 16));
        }
    }

    /**
     * Save current measure to file.
     *
     * @param saveFile file to save the current measure to
     * @throws IOException when the file cannot be opened, written or closed; the caller reports it
     */
    public static void saveTraceFile(File saveFile, Stack<LatLng> mMarkers) throws IOException {
        // A failure here is only printed; FileWriter creates or truncates the file itself, and a
        // failure there is rethrown.
        if (!saveFile.exists()) {
            try {
                saveFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        BufferedWriter fileWriter = null;
        try {
            fileWriter = new BufferedWriter(new FileWriter(saveFile));
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
        for (int i = 0; i < mMarkers.size(); i++) {
            LatLng pos = mMarkers.get(i);
            try {
                // Each point becomes one line such as 48.1,11.5, and no header is written.
                fileWriter.append(String.valueOf(pos.latitude))
                        .append(",")
                        .append(String.valueOf(pos.longitude))
                        .append("\n");
            } catch (IOException e) {
                e.printStackTrace();
                // The writer is closed before rethrowing so the file handle is released.
                fileWriter.close();
                throw e;
            }
        }
        try {
            fileWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * @return true if user is connected to the internet
     */
    public static boolean isNetworkAvailable(Map ctx) {
        ConnectivityManager connectivityManager = (ConnectivityManager) ctx
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo is null when no network is active, which short-circuits to false.
        return connectivityManager.getActiveNetworkInfo() != null
                && connectivityManager.getActiveNetworkInfo().isAvailable()
                && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    public static final WeakHashMap<LatLng, Float> latLngCache = new WeakHashMap<>();
    public static float zoomLevel;

}
