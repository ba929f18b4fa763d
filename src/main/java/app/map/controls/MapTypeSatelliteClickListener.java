package app.map.controls;

import android.app.AlertDialog;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;

import com.draneza.roadmap.areacalculator.Map;

/**
 * Listens for clicks on the map type's satellite button.
 * <p>
 * The satellite map type is set and the map and settings are updated to
 * reflect the change.
 *
 */
public final class MapTypeSatelliteClickListener implements View.OnClickListener {
	/** Source of callbacks for this event. */
	public final Map map;

	/** Dialog associated with this event. */
	public final AlertDialog dialog;

	/**
	 * Initializes a new event.
	 *
	 * @param dialog dialog associated with this event
	 */
	public MapTypeSatelliteClickListener(Map map, AlertDialog dialog) {
		this.map = map;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		// Without a map nothing is changed or saved, but the dialog is still dismissed.
		if (map.googleMap != null) {
			// Update the type (satellite)
			map.mapType = 2;
			// The same code 2 goes into mapType, and MapTypeDialogClickListener uses mapType 2 to
			// highlight the satellite button.
			map.googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);

			// Save the type
			map.editor.putInt("TYPE_MAP", map.mapType);
			map.editor.commit();
		}

		// Dismiss the dialog
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
