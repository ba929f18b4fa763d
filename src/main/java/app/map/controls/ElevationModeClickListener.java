/*
 * Click listener that puts the areacalculator Map given at construction into elevation mode on
 * every click, ignoring the clicked view.
 */
package app.map.controls;

import android.view.View;

import com.draneza.roadmap.areacalculator.Map;

// Listens for clicks on the elevation mode button
public final class ElevationModeClickListener implements View.OnClickListener {
	/** Source of callbacks for this event. */
	public final Map map;

	/**
	 * Initializes a new event.
	 *
	 */
	public ElevationModeClickListener(Map map) {
		this.map = map;
	}

	@Override
	public final void onClick(View view) {
		// Mode 3 in the setMode numbering, where the distance and area buttons use 1 and 2.
		map.setMode(3);
	}
}
