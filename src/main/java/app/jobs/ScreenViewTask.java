/*
 * Forwards an activity-created event to the client's service, passing the saved state reduced to
 * its screen-service entry and the elapsed-realtime captured at construction.
 */
package app.jobs;

import android.app.Activity;
import android.os.Bundle;

import checks.Checks;
import wrappers.ValueWrapper;

public final class ScreenViewTask extends MeasurementTask {

    public final Activity activity;
    public final ActivityLifecycleListener owner4;
    public final Bundle extras;

    public ScreenViewTask(ActivityLifecycleListener listener, Bundle bundle, Activity activity) {
        super(listener.client, true);
        this.owner4 = listener;
        this.extras = bundle;
        this.activity = activity;
    }

    @Override
    public final void execute() {
        Bundle bundle;
        Bundle source = this.extras;
        // Null extras stay null. Non-null extras always become a new Bundle, which is empty when
        // the key is absent or its value is not a Bundle, so no other saved entry ever reaches the
        // service.
        if (source != null) {
            // keep only the screen service entry of the saved state
            Bundle filtered = new Bundle();
            if (source.containsKey("com.google.app_measurement.screen_service")) {
                Object obj = source.get("com.google.app_measurement.screen_service");
                if (obj instanceof Bundle) {
                    filtered.putBundle("com.google.app_measurement.screen_service", (Bundle) obj);
                }
            }
            bundle = filtered;
        } else {
            bundle = null;
        }
        RouteCategory routeCategory = this.owner4.client.service;
        Checks.checkNotNull(routeCategory);
        Activity activity = this.activity;
        routeCategory.onActivityCreated(new ValueWrapper<>(activity), bundle, this.elapsedRealtime);
    }
}
