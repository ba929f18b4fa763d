package app.mapui;

import android.view.View;

import com.draneza.roadmap.R;
import com.draneza.roadmap.distancespiviot.Map4DistanceMapActivity;
import androidx.core.content.ContextCompat;

/**
 * Handles the second map type button. It is identical to the first listener except for the
 * highlighted button and the value 2.
 */
public final class MapTypeTwoListener implements View.OnClickListener {
	public final Map4DistanceMapActivity activity;

	// Highlights the second map type button, switches the map to type 2 and stores the choice
	@Override
	public final void onClick(View view) {
		this.activity.otherMapTypeButton.setBackground(ContextCompat.getDrawable(this.activity.getApplicationContext(), R.drawable.reg_normal_btn));
    	app.mapui.TextColorHelper.setTextColor(activity, R.color.black_color, this.activity.otherMapTypeButton);
    	app.mapui.TextColorHelper.setTextColor(activity, R.color.black_color, this.activity.mapTypeThreeButton);
    	this.activity.mapTypeThreeButton.setBackground(ContextCompat.getDrawable(this.activity.getApplicationContext(), R.drawable.reg_normal_btn));
    	app.mapui.TextColorHelper.setTextColor(activity, R.color.black_color, this.activity.mapTypeOneButton);
    	this.activity.mapTypeOneButton.setBackground(ContextCompat.getDrawable(this.activity.getApplicationContext(), R.drawable.reg_normal_btn));
    	app.mapui.TextColorHelper.setTextColor(activity, R.color.white, this.activity.mapTypeTwoButton);
    	this.activity.mapTypeTwoButton.setBackground(ContextCompat.getDrawable(this.activity.getApplicationContext(), R.drawable.rec_btn_selected));
		// The null check means the choice is still kept and stored before the map exists.
		if(activity.map!=null)activity.map.setMapType(2);
    	activity.mapType = 2;
		// This is the same key the other map type listeners write, so only the latest choice
		// remains.
		activity.prefsEditor.putInt("TYPE_MAP3", 2);
		activity.prefsEditor.commit();
	}

	public MapTypeTwoListener(Map4DistanceMapActivity activity) {
		this.activity = activity;
	}
	
}
