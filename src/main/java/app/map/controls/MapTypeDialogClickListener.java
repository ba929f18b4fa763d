package app.map.controls;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.draneza.roadmap.R;
import com.draneza.roadmap.areacalculator.Map;

import androidx.core.content.ContextCompat;

/**
 * Listens for clicks on the map type toggle button.
 * <p>
 * A dialog is shown that allows the user to select the map's type.
 *
 */
public final class MapTypeDialogClickListener implements View.OnClickListener {
	/** Source of callbacks for this event. */
	public final Map map;

	/**
	 * Initializes a new event.
	 *
	 */
	public MapTypeDialogClickListener(Map map) {
		this.map = map;
	}

	@Override
	public final void onClick(View view) {
		// Create a dialog with view for choosing the map type
		AlertDialog.Builder builder = new AlertDialog.Builder(map);
		builder.setTitle(map.getString(R.string._set_maps_type));
		LayoutInflater inflater = LayoutInflater.from(map);
		// The view is inflated without a parent, and the dialog becomes its container through
		// setView.
		View dialogView = inflater.inflate(R.layout.dialog_type_maps, null);

		// Set the content of the dialog
		Button close = dialogView.findViewById(R.id.btn_close);
		// All five buttons must exist in dialog_type_maps, or these lookups return null and the
		// calls below fail.
		Button hybrid = dialogView.findViewById(R.id.btn_hybrid);
		Button terrain = dialogView.findViewById(R.id.btn_terrain);
		Button normal = dialogView.findViewById(R.id.btn_normal);
		Button satellite = dialogView.findViewById(R.id.btn_satellite);
		// The view must be set before create(), because the dialog is built from the builder's
		// state at that point.
		builder.setView(dialogView);

		// Create the dialog
		AlertDialog dialog = builder.create();

		// Close button
		close.setOnClickListener(new AlertDialogDismissClickListener(dialog));

		// Current map type backgrounds (4 hybrid, 1 normal, 2 satellite, 3 terrain)
		if (map.mapType == 4) {
			// A mapType outside 1 to 4 leaves every button unselected.
			hybrid.setBackground(ContextCompat.getDrawable(map, R.drawable.rec_btn_selected));
			hybrid.setTextColor(ContextCompat.getColor(map, R.color.white));
		} else if (map.mapType == 1) {
			normal.setBackground(ContextCompat.getDrawable(map, R.drawable.rec_btn_selected));
			normal.setTextColor(ContextCompat.getColor(map, R.color.white));
		} else if (map.mapType == 2) {
			satellite.setBackground(ContextCompat.getDrawable(map, R.drawable.rec_btn_selected));
			satellite.setTextColor(ContextCompat.getColor(map, R.color.white));
		} else if (map.mapType == 3) {
			terrain.setBackground(ContextCompat.getDrawable(map, R.drawable.rec_btn_selected));
			terrain.setTextColor(ContextCompat.getColor(map, R.color.white));
		}

		// Hybrid button
		hybrid.setOnClickListener(new MapTypeHybridClickListener(map, dialog));

		// Normal button
		normal.setOnClickListener(new MapTypeNormalClickListener(map, dialog));

		// Terrain button
		terrain.setOnClickListener(new MapTypeTerrainClickListener(map, dialog));

		// Satellite button
		satellite.setOnClickListener(new MapTypeSatelliteClickListener(map, dialog));

		// Show the dialog
		dialog.show();
	}
}
