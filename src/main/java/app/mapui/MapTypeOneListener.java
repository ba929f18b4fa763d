package app.mapui;

import android.view.View;

import com.draneza.roadmap.R;
import com.draneza.roadmap.distancespiviot.Map4DistanceMapActivity;
import androidx.core.content.ContextCompat;

/**
 * Handles the first map type button. The three map type listeners differ only in which button gets
 * the selected look and which value (1, 2 or 3) is passed, kept and stored.
 */
public final class MapTypeOneListener implements View.OnClickListener {
	public final Map4DistanceMapActivity activity;

	// Highlights the first map type button, switches the map to type 1 and stores the choice
	@Override
	public final void onClick(View view) {
		this.activity.otherMapTypeButton.setBackground(ContextCompat.getDrawable(this.activity.getApplicationContext(), R.drawable.reg_normal_btn));
    	app.mapui.TextColorHelper.setTextColor(activity, R.color.black_color, this.activity.otherMapTypeButton);
    	app.mapui.TextColorHelper.setTextColor(activity, R.color.black_color, this.activity.mapTypeThreeButton);
    	this.activity.mapTypeThreeButton.setBackground(ContextCompat.getDrawable(this.activity.getApplicationContext(), R.drawable.reg_normal_btn));
    	app.mapui.TextColorHelper.setTextColor(activity, R.color.white, this.activity.mapTypeOneButton);
    	this.activity.mapTypeOneButton.setBackground(ContextCompat.getDrawable(this.activity.getApplicationContext(), R.drawable.rec_btn_selected));
    	app.mapui.TextColorHelper.setTextColor(activity, R.color.black_color, this.activity.mapTypeTwoButton);
    	this.activity.mapTypeTwoButton.setBackground(ContextCompat.getDrawable(this.activity.getApplicationContext(), R.drawable.reg_normal_btn));
		// The null check means the choice is still kept and stored before the map exists.
		if(activity.map!=null)activity.map.setMapType(1);
    	activity.mapType = 1;
		// All three listeners write this same key, so the last button clicked wins.
		activity.prefsEditor.putInt("TYPE_MAP3", 1);
		activity.prefsEditor.commit();
	}

	public MapTypeOneListener(Map4DistanceMapActivity activity) {
		this.activity = activity;
	}
	
}
