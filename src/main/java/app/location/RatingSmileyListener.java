/*
 * Reacts to a smiley rating in a dialog: low ratings open an email chooser with a prefilled
 * feedback message, and high ratings open the app's store listing. In both cases the dialog closes
 * and IS_RATE is saved as true; any other smiley value does nothing.
 */
package app.location;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.draneza.roadmap.R;
import com.draneza.roadmap.activities.MyLocationActivity;
import com.hsalf.smilerating.SmileRating;

import androidx.appcompat.app.AlertDialog;

public final class RatingSmileyListener implements SmileRating.OnSmileySelectionListener {

    public final MyLocationActivity activity;
    public final AlertDialog dialog;

    public RatingSmileyListener(MyLocationActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onSmileySelected(int smiley, boolean reselected) {
        // Smileys 0 to 2 count as low and 3 or 4 as high; reselected is ignored, so a reselected 4
        // opens the store again.
        if (smiley == 0 || smiley == 1 || smiley == 2) {
            // Low ratings: ask for feedback by e-mail
            Intent intent = new Intent(Intent.ACTION_SEND);
            // The message/rfc822 type narrows the chooser to apps that handle email.
            intent.setType("message/rfc822");
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
            intent.putExtra(Intent.EXTRA_SUBJECT, this.activity.getString(R.string.send_feedback));
            intent.putExtra(Intent.EXTRA_TEXT,
                    this.activity.getResources().getString(R.string.app_name) + "\n"
                    + this.activity.getString(R.string.version) + "1.3.6\n\n");
            try {
                this.activity.startActivity(Intent.createChooser(intent, this.activity.getString(R.string.send_email)));
            } catch (ActivityNotFoundException e) {
                // With no email app the toast is shown, but the dialog still closes and IS_RATE is
                // still saved.
                Toast.makeText(this.activity, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
            }
        } else if (smiley == 3 || smiley == 4) {
            // High ratings: open the store page, falling back to the web page
            Uri uri = Uri.parse(new StringBuilder("market://details?id=").append(this.activity.getPackageName())
                    .toString());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // These flags open the store in a separate task that is not kept in history.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                    | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                this.activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // When the market scheme has no handler, the web listing opens instead; an
                // ActivityNotFoundException here is not caught, so the dialog would stay open and
                // IS_RATE unsaved.
                this.activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(new StringBuilder("http://play.google.com/store/apps/details?id=")
                        .append(this.activity.getPackageName()).toString())));
            }
        } else {
            return;
        }
        this.dialog.dismiss();
        this.activity.prefsEditor.putBoolean("IS_RATE", true);
        this.activity.prefsEditor.commit();
    }
}
