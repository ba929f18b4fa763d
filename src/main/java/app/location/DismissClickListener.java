package app.location;

import android.view.View;

/**
 * Closes the dialog only; IS_RATE is left as it was.
 */
public final class DismissClickListener implements View.OnClickListener {
    public final androidx.appcompat.app.b_2 dialog;

    public DismissClickListener(androidx.appcompat.app.b_2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
