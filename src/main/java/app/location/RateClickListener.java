/*
 * Click handler for the rating dialog. It dismisses the dialog, then puts IS_RATE as true on the
 * activity's editor and commits it before returning.
 */
package app.location;

import androidx.appcompat.app.AlertDialog;

import android.view.View;

import com.draneza.roadmap.activities.CountryListStreetViewActivity;

public final class RateClickListener implements View.OnClickListener {
    public final CountryListStreetViewActivity activity;
    public final AlertDialog dialog;

    public RateClickListener(CountryListStreetViewActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        activity.editor.putBoolean("IS_RATE", true);
        activity.editor.commit();
    }
}
