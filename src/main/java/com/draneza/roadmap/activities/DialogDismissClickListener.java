/*
 * Holds the appcompat AlertDialog given at construction and dismisses that one dialog on each
 * click, whatever view was clicked.
 */
package com.draneza.roadmap.activities;

import android.app.Dialog;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * Close button of the map type dialog. It dismisses the dialog it was built with and ignores a
 * null dialog.
 */
public final class DialogDismissClickListener implements View.OnClickListener {
    public final AlertDialog alertDialog;

    public DialogDismissClickListener(AlertDialog alertDialog) {
        this.alertDialog = alertDialog;
    }

    @Override
    public final void onClick(View v) {
        // The AlertDialog is handled through its Dialog type, which provides dismiss.
        Dialog dialog = this.alertDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
