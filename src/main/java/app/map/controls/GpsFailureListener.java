package app.map.controls;

import android.content.IntentSender;
import android.util.Log;

import com.draneza.roadmap.areacalculator.Map;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.OnFailureListener;

public final class GpsFailureListener implements OnFailureListener {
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
    public final void onFailure(Exception e) {
        // The cast requires e to be an ApiException, and any other exception type throws here.
        int statusCode = ((ApiException) e).getStatusCode();
        // Codes other than 6 and 8502 are ignored.
        switch (statusCode) {
            // Resolution required
            case 6:

                try {
                    // Let the user resolve the problem from this activity
                    ResolvableApiException rae = (ResolvableApiException) e;
                    // The resolution is started from this activity.
                    rae.startResolutionForResult(map, 6);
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
