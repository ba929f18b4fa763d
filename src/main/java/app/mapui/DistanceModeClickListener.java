/*
 * Handles a tap on the fourth bottom-menu item: it puts the activity into measure mode 3, hides
 * the options panel and both result views, and restyles the menu so the fourth item appears
 * selected.
 */
package app.mapui;

import android.view.View;

import com.draneza.roadmap.R;
import com.draneza.roadmap.distancespiviot.Map4DistanceMapActivity;

import app.core.ViewTintHelper;

public final class DistanceModeClickListener implements View.OnClickListener {
  public final Map4DistanceMapActivity activity;

  @Override
  public void onClick(View view) {
    activity.setMeasureMode(3);
    // Unlike the area handler, this one hides the options panel as well as the result views.
    this.activity.optionsPanel.setVisibility(View.GONE);
    this.activity.resultContainer.setVisibility(View.GONE);
    this.activity.resultPanel.setVisibility(View.GONE);

    // Labels and icon tints of items one, two, three and five are set to black; item four gets a
    // colorPrimary label and a white icon tint.
    TextColorHelper.setTextColor(this.activity, R.color.black, this.activity.firstMenuLabel);
    ViewTintHelper.setTint(this.activity, R.color.black, this.activity.firstMenuIcon);
    TextColorHelper.setTextColor(this.activity, R.color.black, this.activity.secondMenuLabel);
    ViewTintHelper.setTint(this.activity, R.color.black, this.activity.secondMenuIcon);
    TextColorHelper.setTextColor(this.activity, R.color.black, this.activity.thirdMenuLabel);
    ViewTintHelper.setTint(this.activity, R.color.black, this.activity.thirdMenuIcon);
    TextColorHelper.setTextColor(this.activity, R.color.colorPrimary, this.activity.fourthMenuLabel);
    ViewTintHelper.setTint(this.activity, R.color.white, this.activity.fourthMenuIcon);
    TextColorHelper.setTextColor(this.activity, R.color.black, this.activity.fifthMenuLabel);
    ViewTintHelper.setTint(this.activity, R.color.black, this.activity.fifthMenuIcon);

    // The oval_menu background is reset on every icon except the fourth, whose background this
    // handler leaves unchanged.
    BackgroundHelper.setBackground(this.activity, R.drawable.oval_menu, this.activity.firstMenuIcon);
    BackgroundHelper.setBackground(this.activity, R.drawable.oval_menu, this.activity.secondMenuIcon);
    BackgroundHelper.setBackground(this.activity, R.drawable.oval_menu, this.activity.thirdMenuIcon);
    BackgroundHelper.setBackground(this.activity, R.drawable.oval_menu, this.activity.fifthMenuIcon);
  }

  public DistanceModeClickListener(Map4DistanceMapActivity activity) {
    this.activity = activity;
  }
}
