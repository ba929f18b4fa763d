package app.mapui;

import android.content.IntentSender;
import android.util.Log;

import com.draneza.roadmap.distancespiviot.Map4DistanceMapActivity;

import api.ApiFailure;
import api.ResolvableFailure;
import tasks.FailureCallback;

/**
 * Handles failed location-settings checks. The exception must be an ApiFailure, or the cast
 * throws.
 */
public final class GpsSettingsFailureListener implements FailureCallback {
  public final Map4DistanceMapActivity activity;

  @Override
  public final void onFailure(Exception exception) {
    ResolvableFailure resolvable;
    String message;
    switch (((ApiFailure) exception).status.code) {
      // Code 6 is the case this listener treats as user-resolvable; it opens the resolution from
      // the activity.
      case 6:
        message = "Unable to execute request.";

        try {
          resolvable = (ResolvableFailure) exception;
          resolvable.startResolution(this.activity);
        } catch (IntentSender.SendIntentException sendException) {
          Log.e("GPS", message);
        }
        break;
      case 8502:
        message = "Location settings are inadequate, and cannot be fixed here. Fix in Settings.";
        Log.e("GPS", message);
        break;
      // All other status codes are ignored.
      default:
    }

  }

  public GpsSettingsFailureListener(Map4DistanceMapActivity activity) {
    this.activity = activity;
  }
}
