/*
 * Click handler that flips the activity's routeDrawn flag and restyles its startQiblaButton to
 * match the new state.
 */
package app.location;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.draneza.roadmap.R;
import com.draneza.roadmap.activities.MapsQiblaActivity;

import androidx.core.content.ContextCompat;

public final class ToggleClickListener implements View.OnClickListener {

    public final MapsQiblaActivity activity;

    public ToggleClickListener(MapsQiblaActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        MapsQiblaActivity qiblaActivity = this.activity;

        ImageView imageView;
        Context context;
        int img;
        // Going from off to on sets the flag true and tints the button with the read color and a
        // pause icon; going from on to off sets white and a play icon. Starting from false, one
        // click gives true with pause, and a second click returns to false with play.
        if (!qiblaActivity.routeDrawn) {
            qiblaActivity.routeDrawn = true;
            qiblaActivity.startQiblaButton.setColorFilter(ContextCompat.getColor(qiblaActivity.getApplicationContext(), R.color.read));
            imageView = this.activity.startQiblaButton;
            context = this.activity.getApplicationContext();
            img = R.drawable.baseline_pause_circle_white_24;
        } else {
            qiblaActivity.routeDrawn = false;
            qiblaActivity.startQiblaButton.setColorFilter(ContextCompat.getColor(qiblaActivity.getApplicationContext(), R.color.colorWhite));
            imageView = this.activity.startQiblaButton;
            context = this.activity.getApplicationContext();
            img = R.drawable.baseline_play_circle_white_24;
        }
        // Only the icon and context chosen above differ between branches, so the drawable is
        // applied once here.
        imageView.setImageDrawable(ContextCompat.getDrawable(context, img));
    }
}
