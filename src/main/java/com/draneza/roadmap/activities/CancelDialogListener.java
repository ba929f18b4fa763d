/*
 * Dialog button listener that cancels whichever dialog delivered the click, so that dialog's
 * cancel listener runs as well.
 */
package com.draneza.roadmap.activities;

import android.content.DialogInterface;

/**
 * Cancel button of the location settings dialog. It only cancels the dialog.
 */
public final class CancelDialogListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
