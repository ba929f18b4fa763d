/*
 * Click handler for the hybrid button of Map4DistanceMapActivity, which owns the four map type
 * buttons, the GoogleMap, the mapType field and the preferences editor that this listener changes.
 * A click first restyles all four buttons, then switches the map if it is present, then records
 * the choice in the field and in the TYPE_MAP3 preference.
 */
package app.mapui;

import android.view.View;

import com.draneza.roadmap.R;
import com.draneza.roadmap.distancespiviot.Map4DistanceMapActivity;

import androidx.core.content.ContextCompat;
import com.google.android.gms.maps.GoogleMap;

/**
 * Selects the hybrid map type, highlights the hybrid button and resets the other three buttons.
 */
public final class MapTypeHybridListener implements View.OnClickListener {
  public final Map4DistanceMapActivity activity;

  @Override
  public void onClick(View view) {
    // Every button is restyled on each click, not just the previously selected one, so exactly one
    // button ends up with the selected drawable and white text.
    this.activity.hybridButton.setBackground(ContextCompat.getDrawable(this.activity.getApplicationContext(), R.drawable.rec_btn_selected));
    TextColorHelper.setTextColor(this.activity, R.color.white, this.activity.hybridButton);
    TextColorHelper.setTextColor(this.activity, R.color.black_color, this.activity.terrainButton);
    this.activity.terrainButton.setBackground(ContextCompat.getDrawable(this.activity.getApplicationContext(), R.drawable.reg_normal_btn));
    TextColorHelper.setTextColor(this.activity, R.color.black_color, this.activity.normalButton);

    this.activity.normalButton.setBackground(ContextCompat.getDrawable(this.activity.getApplicationContext(), R.drawable.reg_normal_btn));
    TextColorHelper.setTextColor(this.activity, R.color.black_color, this.activity.satelliteButton);

    this.activity.satelliteButton.setBackground(ContextCompat.getDrawable(this.activity.getApplicationContext(), R.drawable.reg_normal_btn));
    GoogleMap map = this.activity.map;
    // The map may not exist yet. The preference is still saved, so the choice is kept.
    if (map != null) {
      map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
    }

    // 4 is the hybrid code among the values written to TYPE_MAP3: normal 1, satellite 2, terrain
    // 3, hybrid 4.
    this.activity.mapType = 4;
    // commit writes synchronously before returning.
    this.activity.prefsEditor.putInt("TYPE_MAP3", this.activity.mapType);
    this.activity.prefsEditor.commit();
  }

  public MapTypeHybridListener(Map4DistanceMapActivity activity) {
    this.activity = activity;
  }
}
