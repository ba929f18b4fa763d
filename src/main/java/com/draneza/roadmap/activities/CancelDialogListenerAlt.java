/*
 * Cancels the dialog that delivered the click, ignoring which button was pressed.
 */
package com.draneza.roadmap.activities;

import android.content.DialogInterface;

/**
 * Same behaviour as CancelDialogListener, used below Android M.
 */
public final class CancelDialogListenerAlt implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
