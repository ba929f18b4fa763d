/*
 * Acts on the smiley chosen in the rating dialog. Values 0 to 2 open an email chooser prefilled
 * with a feedback subject and a body built from the app name and a version line. Values 3 and 4
 * open the app's store page, first through a market URI and, if no app handles that, through a web
 * link. Each of these values then dismisses the dialog and commits IS_RATE as true on the
 * activity's editor. Any other value does nothing.
 */
package app.location;

import androidx.appcompat.app.AlertDialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.draneza.roadmap.R;
import com.draneza.roadmap.activities.CountryListStreetViewActivity;
import com.hsalf.smilerating.SmileRating;

public final class RatingDialogListener implements SmileRating.OnSmileySelectionListener {
    public final CountryListStreetViewActivity activity;
    public final AlertDialog dialog;
    public final Context context;

    public RatingDialogListener(CountryListStreetViewActivity activity, Context context,
            AlertDialog dialog) {
        this.activity = activity;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public final void onSmileySelected(int smiley, boolean reselected) {
        // Cases 0 and 1 share one body through fall-through. Case 2 repeats the same email steps,
        // and case 4 repeats case 3's store steps.
        switch (smiley) {
            case 0:
            case 1:
                Intent email1 = new Intent(Intent.ACTION_SEND);
                // The message/rfc822 type limits the chooser to apps that handle email messages.
                email1.setType("message/rfc822");
                email1.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
                email1.putExtra(Intent.EXTRA_SUBJECT, activity.getString
                        (R.string.send_feedback));
                // The body is the app name, a newline, and the version label resource with a fixed
                // suffix appended, followed by a blank line where the user can type.
                email1.putExtra(Intent.EXTRA_TEXT, activity.getResources().getString(R.string.app_name) + "\n" + activity.getString(R.string.version) + "1.3.6\n\n");
                // If starting the chooser throws ActivityNotFoundException, a short toast is shown
                // instead and the steps below still run.
                try {
                    activity.startActivity(Intent.createChooser(email1, activity
                            .getString(R.string.send_email)));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(context,
                            "There are no email clients installed.",
                            Toast.LENGTH_SHORT).show();
                }
                // The dialog closes and IS_RATE is saved even when no email app was started, so
                // the choice is recorded either way.
                dialog.dismiss();
                activity.editor.putBoolean("IS_RATE", true);
                activity.editor.commit();
                break;
            case 2:
                Intent email = new Intent(Intent.ACTION_SEND);
                email.setType("message/rfc822");
                email.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
                email.putExtra(Intent.EXTRA_SUBJECT, activity.getString
                        (R.string.send_feedback));
                email.putExtra(Intent.EXTRA_TEXT, activity.getResources().getString(R.string.app_name) + "\n" + activity.getString(R.string.version) + "1.3.6\n\n");
                try {
                    activity.startActivity(Intent.createChooser(email, activity
                            .getString(R.string.send_email)));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(context,
                            "There are no email clients installed.",
                            Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
                activity.editor.putBoolean("IS_RATE", true);
                activity.editor.commit();
                break;
            case 3:
                // The market scheme targets an installed store app. getPackageName points the link
                // at this app's own listing.
                Uri uri = Uri.parse("market://details?id=" + activity
                        .getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // NO_HISTORY keeps the store activity out of the history stack once the user
                // leaves it. NEW_DOCUMENT together with MULTIPLE_TASK launches it in a new task of
                // its own.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    activity.startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    // This fallback runs when nothing resolves the market URI. It opens the same
                    // listing as an http link, which a browser can handle.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" +
                                    activity.getPackageName())));
                }
                dialog.dismiss();
                activity.editor.putBoolean("IS_RATE", true);
                activity.editor.commit();
                break;
            // Value 4 follows exactly the same store path as value 3, including the dismiss and
            // the IS_RATE commit.
            case 4:
                Uri uri1 = Uri.parse("market://details?id=" + activity
                        .getPackageName());
                Intent goToMarket1 = new Intent(Intent.ACTION_VIEW, uri1);
                goToMarket1.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    activity.startActivity(goToMarket1);
                } catch (ActivityNotFoundException e) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" +
                                    activity.getPackageName())));
                }
                dialog.dismiss();
                activity.editor.putBoolean("IS_RATE", true);
                activity.editor.commit();
                break;
        }
    }
}
