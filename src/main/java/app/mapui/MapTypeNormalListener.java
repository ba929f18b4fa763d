/*
 * Shares its state with the other map type listeners through the fields of one
 * Map4DistanceMapActivity: the four buttons, the GoogleMap, mapType and prefsEditor. A click
 * restyles the buttons first, then updates the map when one exists, then records code 1 in mapType
 * and in the TYPE_MAP3 preference.
 */
package app.mapui;

import android.view.View;

import com.draneza.roadmap.R;
import com.draneza.roadmap.distancespiviot.Map4DistanceMapActivity;
import androidx.core.content.ContextCompat;
import com.google.android.gms.maps.GoogleMap;

/**
 * Handles the normal map type button. The map type listeners differ only in which button gets
 * the selected look and which map type is passed, kept and stored.
 */
public final class MapTypeNormalListener implements View.OnClickListener {
	public final Map4DistanceMapActivity activity;

	// Highlights the normal map type button, switches the map to it and stores the choice
	@Override
	public final void onClick(View view) {
		// Hybrid, terrain and satellite get the unselected drawable and black text, and only the
		// normal button gets the selected drawable with white text, so a single selection shows
		// whatever the previous state was.
		this.activity.hybridButton.setBackground(ContextCompat.getDrawable(this.activity.getApplicationContext(), R.drawable.reg_normal_btn));
    	app.mapui.TextColorHelper.setTextColor(activity, R.color.black_color, this.activity.hybridButton);
    	app.mapui.TextColorHelper.setTextColor(activity, R.color.black_color, this.activity.terrainButton);
    	this.activity.terrainButton.setBackground(ContextCompat.getDrawable(this.activity.getApplicationContext(), R.drawable.reg_normal_btn));
    	app.mapui.TextColorHelper.setTextColor(activity, R.color.white, this.activity.normalButton);
    	this.activity.normalButton.setBackground(ContextCompat.getDrawable(this.activity.getApplicationContext(), R.drawable.rec_btn_selected));
    	app.mapui.TextColorHelper.setTextColor(activity, R.color.black_color, this.activity.satelliteButton);
    	this.activity.satelliteButton.setBackground(ContextCompat.getDrawable(this.activity.getApplicationContext(), R.drawable.reg_normal_btn));
		// The null check means the choice is still kept and stored before the map exists.
		if(activity.map!=null)activity.map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
    	// Code 1 means normal, matching satellite 2, terrain 3 and hybrid 4 in the sibling
    	// listeners.
    	activity.mapType = 1;
		// All three listeners write this same key, so the last button clicked wins.
		activity.prefsEditor.putInt("TYPE_MAP3", 1);
		activity.prefsEditor.commit();
	}

	public MapTypeNormalListener(Map4DistanceMapActivity activity) {
		this.activity = activity;
	}
	
}
