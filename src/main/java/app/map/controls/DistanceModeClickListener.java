/*
 * Click listener that puts the areacalculator Map given at construction into distance mode on
 * every click.
 */
package app.map.controls;

import android.view.View;

import com.draneza.roadmap.areacalculator.Map;

/**
 * Listens for clicks to the distance mode button.
 * <p>
 * When the button is clicked the map is updated to the distance mode.
 *
 */
public final class DistanceModeClickListener implements View.OnClickListener {
	/** Source of callbacks for this event. */
	public final Map map;

	/**
	 * Initializes a new event.
	 *
	 */
	public DistanceModeClickListener(Map map) {
		// The map is final, so the listener always switches the same Map it was built with.
		this.map = map;
	}

	@Override
	public final void onClick(View view) {
		// Mode 1 is also the mode ElevationResultPoster falls back to after an elevation error.
		map.setMode(1);
	}
}
