/*
 * View click handler that closes the AlertDialog given at construction, meant for a button inside
 * that dialog.
 */
package app.location;

import androidx.appcompat.app.AlertDialog;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public DismissClickListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
