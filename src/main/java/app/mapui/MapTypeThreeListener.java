package app.mapui;

import android.view.View;

import com.draneza.roadmap.R;
import com.draneza.roadmap.distancespiviot.Map4DistanceMapActivity;
import androidx.core.content.ContextCompat;

/**
 * Handles the third map type button. It is identical to the other two except for the highlighted
 * button and the value 3.
 */
public final class MapTypeThreeListener implements View.OnClickListener {	
	public final Map4DistanceMapActivity activity;

	// Highlights the third map type button, switches the map to type 3 and stores the choice
	@Override
	public final void onClick(View view) {
		this.activity.otherMapTypeButton.setBackground(ContextCompat.getDrawable(this.activity.getApplicationContext(), R.drawable.reg_normal_btn));
    	app.mapui.TextColorHelper.setTextColor(activity, R.color.black_color, this.activity.otherMapTypeButton);
    	app.mapui.TextColorHelper.setTextColor(activity, R.color.white, this.activity.mapTypeThreeButton);
    	this.activity.mapTypeThreeButton.setBackground(ContextCompat.getDrawable(this.activity.getApplicationContext(), R.drawable.rec_btn_selected));
    	app.mapui.TextColorHelper.setTextColor(activity, R.color.black_color, this.activity.mapTypeOneButton);
    	this.activity.mapTypeOneButton.setBackground(ContextCompat.getDrawable(this.activity.getApplicationContext(), R.drawable.reg_normal_btn));
    	app.mapui.TextColorHelper.setTextColor(activity, R.color.black_color, this.activity.mapTypeTwoButton);
    	this.activity.mapTypeTwoButton.setBackground(ContextCompat.getDrawable(this.activity.getApplicationContext(), R.drawable.reg_normal_btn));
		// The null check means the choice is still kept and stored before the map exists.
		if(activity.map!=null)activity.map.setMapType(3);
		activity.mapType = 3;
		// This is the same key the other map type listeners write, so only the latest choice
		// remains.
		activity.prefsEditor.putInt("TYPE_MAP3", 3);
		activity.prefsEditor.commit();
	}

	public MapTypeThreeListener(Map4DistanceMapActivity activity) {
		this.activity = activity;
	}
	
}
