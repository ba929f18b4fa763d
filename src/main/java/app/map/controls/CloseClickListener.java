package app.map.controls;

import android.view.View;

import com.draneza.roadmap.areacalculator.Map;

/**
 * Listens for clicks on the close button.
 * <p>
 * Closes the map screen.
 *
 */
public final class CloseClickListener implements View.OnClickListener {
	/** Source of callbacks for this event. */
	public final Map map;

	/**
	 * Initializes a new event.
	 *
	 */
	public CloseClickListener(Map map) {
		this.map = map;
	}

	@Override
	public final void onClick(View view) {
        // After finish, ElevationResultPoster sees isFinishing and drops any late results.
        map.finish();
	}
}
