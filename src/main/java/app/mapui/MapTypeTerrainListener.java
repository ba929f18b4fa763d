/*
 * Operates on the fields of one Map4DistanceMapActivity that all map type listeners share: the
 * four buttons, the GoogleMap, mapType and prefsEditor. A click restyles the buttons, switches the
 * map when it exists, then records code 3 in mapType and in the TYPE_MAP3 preference.
 */
package app.mapui;

import android.view.View;

import com.draneza.roadmap.R;
import com.draneza.roadmap.distancespiviot.Map4DistanceMapActivity;
import androidx.core.content.ContextCompat;
import com.google.android.gms.maps.GoogleMap;

/**
 * Handles the terrain map type button. It is identical to the normal one except for the highlighted
 * button and the map type.
 */
public final class MapTypeTerrainListener implements View.OnClickListener {	
	public final Map4DistanceMapActivity activity;

	// Highlights the terrain map type button, switches the map to it and stores the choice
	@Override
	public final void onClick(View view) {
		this.activity.hybridButton.setBackground(ContextCompat.getDrawable(this.activity.getApplicationContext(), R.drawable.reg_normal_btn));
    	app.mapui.TextColorHelper.setTextColor(activity, R.color.black_color, this.activity.hybridButton);
    	// The terrain button alone gets white text and the selected drawable; hybrid, normal and
    	// satellite are reset to black text on the unselected drawable.
    	app.mapui.TextColorHelper.setTextColor(activity, R.color.white, this.activity.terrainButton);
    	this.activity.terrainButton.setBackground(ContextCompat.getDrawable(this.activity.getApplicationContext(), R.drawable.rec_btn_selected));
    	app.mapui.TextColorHelper.setTextColor(activity, R.color.black_color, this.activity.normalButton);
    	this.activity.normalButton.setBackground(ContextCompat.getDrawable(this.activity.getApplicationContext(), R.drawable.reg_normal_btn));
    	app.mapui.TextColorHelper.setTextColor(activity, R.color.black_color, this.activity.satelliteButton);
    	this.activity.satelliteButton.setBackground(ContextCompat.getDrawable(this.activity.getApplicationContext(), R.drawable.reg_normal_btn));
		// The null check means the choice is still kept and stored before the map exists.
		if(activity.map!=null)activity.map.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
		// Code 3 stands for terrain; normal is 1, satellite 2 and hybrid 4.
		activity.mapType = 3;
		// This is the same key the other map type listeners write, so only the latest choice
		// remains.
		activity.prefsEditor.putInt("TYPE_MAP3", 3);
		// commit blocks until the preference is written, so the stored code is on disk when the
		// click returns.
		activity.prefsEditor.commit();
	}

	public MapTypeTerrainListener(Map4DistanceMapActivity activity) {
		this.activity = activity;
	}
	
}
