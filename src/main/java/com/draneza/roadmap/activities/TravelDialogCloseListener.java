/*
 * Closes the travel mode dialog that MyLocationActivity builds, from that dialog's close button. A
 * null dialog is skipped, and the saved travel mode stays as it was.
 */
package com.draneza.roadmap.activities;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class TravelDialogCloseListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public TravelDialogCloseListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
