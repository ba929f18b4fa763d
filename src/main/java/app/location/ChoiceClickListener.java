/*
 * Dialog button handler for the route screen. Whichever button is pressed, it asks the system for
 * the permissions listed in items, tagged with request code 99, so the activity's
 * permission-result callback can tell this request apart from others.
 */
package app.location;

import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import com.draneza.roadmap.activities.FindRouteActivity;

public final class ChoiceClickListener implements DialogInterface.OnClickListener {

    public final FindRouteActivity activity;
    public final String[] items;
    public final int requestCode;

    public ChoiceClickListener(FindRouteActivity activity, String[] items) {
        this.activity = activity;
        this.items = items;
        this.requestCode = 99;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ActivityCompat.requestPermissions(activity, items, requestCode);
    }
}
