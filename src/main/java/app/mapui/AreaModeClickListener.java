/*
 * Handles a tap on the fifth bottom-menu item by showing the activity's options panel, hiding both
 * result views and restyling the five menu items so that only the fifth looks selected. It reads
 * and writes view fields of the shared Map4DistanceMapActivity directly, so those fields must be
 * set up before this listener is attached.
 */
package app.mapui;

import android.view.View;

import com.draneza.roadmap.R;
import com.draneza.roadmap.distancespiviot.Map4DistanceMapActivity;

import app.core.ViewTintHelper;

public final class AreaModeClickListener implements View.OnClickListener {
  public final Map4DistanceMapActivity activity;

  @Override
  public void onClick(View view) {

    // The options panel becomes visible while the result container and result panel are hidden, so
    // after this click the two areas are not shown together.
    this.activity.optionsPanel.setVisibility(View.VISIBLE);
    this.activity.resultContainer.setVisibility(View.GONE);
    this.activity.resultPanel.setVisibility(View.GONE);

    // Items one to four get black labels and black icon tint, and the fifth gets a colorPrimary
    // label and a white icon, which marks it as the active item.
    TextColorHelper.setTextColor(this.activity, R.color.black, this.activity.firstMenuLabel);
    ViewTintHelper.setTint(this.activity, R.color.black, this.activity.firstMenuIcon);
    TextColorHelper.setTextColor(this.activity, R.color.black, this.activity.secondMenuLabel);
    ViewTintHelper.setTint(this.activity, R.color.black, this.activity.secondMenuIcon);
    TextColorHelper.setTextColor(this.activity, R.color.black, this.activity.thirdMenuLabel);
    ViewTintHelper.setTint(this.activity, R.color.black, this.activity.thirdMenuIcon);
    TextColorHelper.setTextColor(this.activity, R.color.black, this.activity.fourthMenuLabel);
    ViewTintHelper.setTint(this.activity, R.color.black, this.activity.fourthMenuIcon);
    TextColorHelper.setTextColor(this.activity, R.color.colorPrimary, this.activity.fifthMenuLabel);
    ViewTintHelper.setTint(this.activity, R.color.white, this.activity.fifthMenuIcon);

    // Only the first four icons have their background reset to oval_menu; this handler leaves the
    // fifth icon's background as it was.
    BackgroundHelper.setBackground(this.activity, R.drawable.oval_menu, this.activity.firstMenuIcon);
    BackgroundHelper.setBackground(this.activity, R.drawable.oval_menu, this.activity.secondMenuIcon);
    BackgroundHelper.setBackground(this.activity, R.drawable.oval_menu, this.activity.thirdMenuIcon);
    BackgroundHelper.setBackground(this.activity, R.drawable.oval_menu, this.activity.fourthMenuIcon);
    // Every click attaches new listeners to the three option buttons, replacing any set before.
    this.activity.firstOptionButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
      }
    });

    AreaModeClickListener.this.activity.secondOptionButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
      }
    });
    AreaModeClickListener.this.activity.thirdOptionButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
      }
    });
  }

  public AreaModeClickListener(Map4DistanceMapActivity activity) {
    this.activity = activity;
  }
}
