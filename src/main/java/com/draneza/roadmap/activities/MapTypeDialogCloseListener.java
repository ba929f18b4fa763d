/*
 * Closes the map type dialog that MyLocationActivity builds, when that dialog's close button is
 * tapped. A null dialog is skipped, so the tap then does nothing.
 */
package com.draneza.roadmap.activities;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class MapTypeDialogCloseListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public MapTypeDialogCloseListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
