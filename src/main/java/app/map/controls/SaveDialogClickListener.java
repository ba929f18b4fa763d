package app.map.controls;

import android.app.Dialog;
import android.view.View;
import android.view.Window;

import com.draneza.roadmap.R;
import com.draneza.roadmap.areacalculator.Map;
import com.google.android.gms.maps.model.LatLng;

import java.util.Stack;

/**
 * Listens for clicks on the save button and displays a dialog that provides options to save, load or share the route.
 *
 */
public final class SaveDialogClickListener implements View.OnClickListener {
	/** Source of callbacks for this event. */
	public final Map map;

	/**
	 * Initializes a new event.
	 *
	 */
	public SaveDialogClickListener(Map map) {
		this.map = map;
	}

	@Override
	public final void onClick(View view) {
		// The dialog is handed the live stack reference, not a copy, so Save sees the points as
		// they are when it is clicked.
		final Stack<LatLng> points = map.stack;

		// Create a new dialog
		final Dialog dialog = new Dialog(map);
		// The feature request must come before setContentView, because Android rejects window
		// features once content is added.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_save);

		// Save button
		dialog.findViewById(R.id.save).setOnClickListener(
				new SaveFileClickListener(map, dialog, points));

		// Load buttons
		dialog.findViewById(R.id.load).setOnClickListener(
				new LoadFileClickListener(map, dialog));

		// Share buttons
		dialog.findViewById(R.id.share).setOnClickListener(
				new ShareFileClickListener(map, dialog));

		// Present the dialog
		dialog.show();
	}
}
