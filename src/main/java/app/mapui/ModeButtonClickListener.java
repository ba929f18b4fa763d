package app.mapui;

import android.view.View;

import com.draneza.roadmap.R;
import com.draneza.roadmap.distancespiviot.Map4DistanceMapActivity;

import androidx.core.content.ContextCompat;
import com.google.android.gms.maps.GoogleMap;

/**
 * Selects map type 4, highlights the hybrid button and resets the other three buttons.
 */
public final class ModeButtonClickListener implements View.OnClickListener {
  public final Map4DistanceMapActivity activity;

  @Override
  public void onClick(View view) {
    this.activity.otherMapTypeButton.setBackground(ContextCompat.getDrawable(this.activity.getApplicationContext(), R.drawable.rec_btn_selected));
    TextColorHelper.setTextColor(this.activity, R.color.white, this.activity.otherMapTypeButton);
    TextColorHelper.setTextColor(this.activity, R.color.black_color, this.activity.mapTypeThreeButton);
    this.activity.mapTypeThreeButton.setBackground(ContextCompat.getDrawable(this.activity.getApplicationContext(), R.drawable.reg_normal_btn));
    TextColorHelper.setTextColor(this.activity, R.color.black_color, this.activity.mapTypeOneButton);

    this.activity.mapTypeOneButton.setBackground(ContextCompat.getDrawable(this.activity.getApplicationContext(), R.drawable.reg_normal_btn));
    TextColorHelper.setTextColor(this.activity, R.color.black_color, this.activity.mapTypeTwoButton);

    this.activity.mapTypeTwoButton.setBackground(ContextCompat.getDrawable(this.activity.getApplicationContext(), R.drawable.reg_normal_btn));
    GoogleMap map = this.activity.map;
    // The map may not exist yet. The preference is still saved, so the choice is kept.
    if (map != null) {
      map.setMapType(4);
    }

    this.activity.mapType = 4;
    // commit writes synchronously before returning.
    this.activity.prefsEditor.putInt("TYPE_MAP3", this.activity.mapType);
    this.activity.prefsEditor.commit();
  }

  public ModeButtonClickListener(Map4DistanceMapActivity activity) {
    this.activity = activity;
  }
}
