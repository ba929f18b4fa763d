/*
 * Click handler that ends selection mode and confirms the route layer's selected point. It shows
 * the coordinates text and picker but hides the picker actions, then writes the selected point
 * into the text.
 */
package app.mapui;

import android.view.View;

import com.draneza.roadmap.distancespiviot.Map4DistanceMapActivity;
import com.google.android.gms.maps.model.LatLng;

public final class StartRouteClickListener implements View.OnClickListener {
	public final Map4DistanceMapActivity activity;

	@Override
	public final void onClick(View v) {
		// Needs both the route layer and the map; if either is null, the click does nothing.
		if (activity.routeLayer == null || activity.map == null) return;
		try {
			activity.selecting = false;
			activity.routeLayer.confirmSelection();
			activity.coordinatesText.setVisibility(View.VISIBLE);
			activity.pickerView.setVisibility(View.VISIBLE);
			activity.pickerActionsView.setVisibility(View.GONE);
			LatLng latLongSelected = activity.routeLayer.getLatLongiSelected(); 
			// Joined with a comma, so 12.5 and -3.25 give "12.5,-3.25". A null selection leaves
			// the earlier text in place.
			if(latLongSelected!=null)activity.coordinatesText.setText(latLongSelected.latitude+","+latLongSelected.longitude);
		} catch (Exception ex) {

		}
	}

	public StartRouteClickListener(Map4DistanceMapActivity activity) {
		this.activity = activity;
	}
}
