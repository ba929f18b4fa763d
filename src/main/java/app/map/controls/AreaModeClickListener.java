/*
 * Click listener that puts the areacalculator Map given at construction into area mode on every
 * click, ignoring the clicked view.
 */
package app.map.controls;

import android.view.View;

import com.draneza.roadmap.areacalculator.Map;

// Listens for clicks on the area mode button
public final class AreaModeClickListener implements View.OnClickListener {
	/** Source of callbacks for this event. */
	public final Map map;

	/**
	 * Initializes a new event.
	 *
	 */
	public AreaModeClickListener(Map map) {
		this.map = map;
	}

	@Override
	public final void onClick(View view) {
		// Mode 2 in the setMode numbering, where the distance and elevation buttons use 1 and 3.
		map.setMode(2);
	}
}
