/*
 * Handles a failed location-settings check by branching on the API status code: code 6 starts the
 * resolution flow on the activity, code 8502 only logs, and any other code is ignored.
 */
package app.mapui;

import android.content.IntentSender;
import android.util.Log;

import com.draneza.roadmap.distancespiviot.Map4DistanceMapActivity;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.OnFailureListener;

public final class GpsSettingsFailureListener implements OnFailureListener {
  public final Map4DistanceMapActivity activity;

  @Override
  public final void onFailure(Exception exception) {
    ResolvableApiException resolvable;
    String message;
    // The exception is cast to ApiException without a check, so a failure of any other type throws
    // ClassCastException here.
    switch (((ApiException) exception).getStatusCode()) {
      case 6:
        message = "Unable to execute request.";

        try {
          resolvable = (ResolvableApiException) exception;
          // Request code 6 comes back to the activity's result callback; the message is logged
          // only if the resolution intent cannot be sent.
          resolvable.startResolutionForResult(this.activity, 6);
        } catch (IntentSender.SendIntentException sendException) {
          Log.e("GPS", message);
        }
        break;
      case 8502:
        message = "Location settings are inadequate, and cannot be fixed here. Fix in Settings.";
        Log.e("GPS", message);
        break;
      default:
    }

  }

  public GpsSettingsFailureListener(Map4DistanceMapActivity activity) {
    this.activity = activity;
  }
}
