/*
 * Click handler that flips the activity's selecting flag and sets the picker views to match.
 * Unlike the other listeners, it touches neither the route layer nor the map.
 */
package app.mapui;

import android.view.View;

import com.draneza.roadmap.distancespiviot.Map4DistanceMapActivity;

public final class TogglePanelClickListener implements View.OnClickListener {
	public final Map4DistanceMapActivity activity;

	// Toggles selection mode and shows or hides the picker views accordingly
	@Override
	public final void onClick(View v) {
		// Entering selection mode shows the picker and its actions but keeps the coordinates text
		// hidden. Leaving it hides all three.
		if (!activity.selecting) {
			activity.selecting = true;
			activity.coordinatesText.setVisibility(View.GONE);
			activity.pickerView.setVisibility(View.VISIBLE);
			activity.pickerActionsView.setVisibility(View.VISIBLE);
		}else{
			activity.selecting = false;
			activity.coordinatesText.setVisibility(View.GONE);
			activity.pickerView.setVisibility(View.GONE);
			activity.pickerActionsView.setVisibility(View.GONE);
		}
	}

	public TogglePanelClickListener(Map4DistanceMapActivity activity) {
		this.activity = activity;
	}
}
