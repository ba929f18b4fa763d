/*
 * Click handler that finishes the held activity, closing that screen and returning to whatever
 * lies beneath it in the back stack.
 */
package app.location;

import android.view.View;

import com.draneza.roadmap.activities.MapsQiblaActivity;

public final class CloseClickListener implements View.OnClickListener {

    public final MapsQiblaActivity activity;

    public CloseClickListener(MapsQiblaActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        this.activity.finish();
    }
}
