/*
 * Click listener that keeps the AlertDialog given at construction and dismisses that same dialog
 * on every click, ignoring which view was clicked.
 */
package app.map.controls;

import android.app.AlertDialog;
import android.view.View;

/**
 * Listens for clicks on a button that should simply dismiss an open
 * dialog.
 *
 */
public final class AlertDialogDismissClickListener implements View.OnClickListener {
	/** Dialog to dismiss. */
	public final AlertDialog dialog;

	/**
	 * Initializes a new event.
	 *
	 * @param dialog dialog to dismiss
	 */
	public AlertDialogDismissClickListener(AlertDialog dialog) {
		// The reference is final, so one listener always targets the dialog it was built with.
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		// A null dialog makes the click do nothing.
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
