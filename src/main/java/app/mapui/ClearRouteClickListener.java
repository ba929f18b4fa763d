/*
 * Click handler that leaves selection mode, resets the activity's route layer and clears its map,
 * then hides the coordinates text, picker and picker actions. It does nothing while routeLayer is
 * null.
 */
package app.mapui;

import android.view.View;

import com.draneza.roadmap.distancespiviot.Map4DistanceMapActivity;

public final class ClearRouteClickListener implements View.OnClickListener {
	public final Map4DistanceMapActivity activity;

	@Override
	public final void onClick(View v) {
		if (activity.routeLayer != null) {
			activity.selecting = false;
			// An exception from reset or clear is caught and dropped, so the three views are still
			// hidden afterwards.
			try {
				activity.routeLayer.reset();
				activity.routeLayer.map.clear();
			} catch (Exception ex) {

			}
			activity.coordinatesText.setVisibility(View.GONE);
			activity.pickerView.setVisibility(View.GONE);
			activity.pickerActionsView.setVisibility(View.GONE);
		}
	}

	public ClearRouteClickListener(Map4DistanceMapActivity activity) {
		this.activity = activity;
	}
}
