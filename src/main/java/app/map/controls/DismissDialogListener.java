/*
 * Dismisses whichever dialog reports the button click, so one instance can serve several dialogs.
 */
package app.map.controls;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
