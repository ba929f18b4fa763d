package app.map.controls;

import android.content.IntentSender;
import android.util.Log;

import com.draneza.roadmap.areacalculator.Map;

public final class GpsFailureListener implements a4.e_2 {
    /**
     * The source of callbacks for this event.
     */
    public final Map map;

    /**
     * Initializes a new event.
     */
    public GpsFailureListener(Map map) {
        this.map = map;
    }

    @Override
    public final void d(Exception e) {
        // The cast requires e to be a z2.b_2, and any other exception type throws here.
        int statusCode = ((z2.b_2) e).g.h;
        // Codes other than 6 and 8502 are ignored.
        switch (statusCode) {
            // Resolution required
            case 6:

                try {
                    // Let the user resolve the problem from this activity
                    z2.g_2 rae = (z2.g_2) e;
                    // The resolution is started from this activity.
                    rae.a(map);
                } catch (IntentSender.SendIntentException sie) {
                    Log.e("GPS", "Unable to execute request.");
                }
                break;
            // Settings change unavailable
            case 8502:
                Log.e("GPS", "Location settings are inadequate, and cannot be " +
                        "fixed here. Fix in Settings.");
        }
    }
}
