/*
 * Handles a tap on the third bottom-menu item by opening the result panel with the current
 * distance and polygon area shown in several units, and by wiring the metric checkbox and the
 * close button. Distance comes from the activity's distanceMeters field, and area comes from
 * SphericalUtil.computeArea over polygonPoints in square metres. Both are formatted with the
 * activity's shared static NumberFormat. Toggling the checkbox updates the static useMetric flag,
 * persists it and asks the activity to refresh its measurements.
 */
package app.mapui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.draneza.roadmap.R;
import com.draneza.roadmap.distancespiviot.Map4DistanceMapActivity;

import java.text.NumberFormat;

import app.core.ViewTintHelper;
import com.google.maps.android.SphericalUtil;

public final class MetricToggleClickListener implements View.OnClickListener {
  public final Map4DistanceMapActivity activity;

  @Override
  public void onClick(View view) {
    this.activity.optionsPanel.setVisibility(View.GONE);

    // The checkbox is synced to the current static flag each time the panel opens, and its change
    // listener is replaced on every click.
    final CheckBox metricCheckBox = this.activity.findViewById(R.id.metric);
    metricCheckBox.setChecked(Map4DistanceMapActivity.useMetric);
    metricCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

      @Override
      public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        Map4DistanceMapActivity.useMetric = isChecked;
        SharedPreferences prefs = MetricToggleClickListener.this.activity.getSharedPreferences("settings", Context.MODE_PRIVATE);
        // commit writes synchronously, so the new value is stored before refreshMeasurements runs.
        prefs.edit().putBoolean("metric", isChecked).commit();
        MetricToggleClickListener.this.activity.refreshMeasurements();
      }
    });

    // Tính toán diện tích từ polygon
    double area = SphericalUtil.computeArea(this.activity.polygonPoints);
    TextView txtDistance = this.activity.findViewById(R.id.distance_unit);
    TextView txtArea = this.activity.findViewById(R.id.area);
    ImageView btn = this.activity.findViewById(R.id.img_close);
    // Closing hides the same three views this click makes visible: both result views and the
    // checkbox.
    btn.setOnClickListener(v -> {
      activity.resultPanel.setVisibility(View.GONE);
      activity.resultContainer.setVisibility(View.GONE);
      metricCheckBox.setVisibility(View.GONE);
    });

    // Cho hiện view
    this.activity.resultPanel.setVisibility(View.VISIBLE);
    this.activity.resultContainer.setVisibility(View.VISIBLE);
    metricCheckBox.setVisibility(View.VISIBLE);

    NumberFormat fmt = Map4DistanceMapActivity.numberFormat;
    // Each line divides metres by a unit size: 1 ft = 0.3048 m, 1 yd = 0.9144 m, 1 mi = 1609.344
    // m, 1 nautical mile = 1852 m. For example, 1609.344 m shows as 1.609344 km and 1 mi, subject
    // to the format's digits. Only m, ft and yd are clamped at zero.
    String m = fmt.format((double)Math.max(0f, activity.distanceMeters));
    String km = fmt.format(activity.distanceMeters / 1000.0f);
    String ft = fmt.format((double)Math.max(0f, activity.distanceMeters / 0.3048f));
    String yd = fmt.format(Math.max(0.0, activity.distanceMeters / 0.9144));
    String mi = fmt.format(activity.distanceMeters / 1609.344f);
    String nm = fmt.format(activity.distanceMeters / 1852f);

    txtDistance.setText(
      m + " m\n" + km + " km\n\n" +
      ft + " ft\n" + yd + " yd\n" +
      mi + " mi\n" + nm + " nautical miles"
    );

    // Square metres are divided by unit sizes in m²: 10,000 for ha, 1,000,000 for km², 0.09290304
    // for ft², 4046.8726099 for ac and 2,589,988.110336 for mi². Thus 10,000 m² reads 1 ha, 0.01
    // km² and about 107,639 ft². Only m² and ft² are clamped at zero.
    String sqMs  = fmt.format(Math.max(0.0, area));
    String sqHa  = fmt.format(area / 10_000.0);
    String sqKm  = fmt.format(area / 1_000_000.0);
    String sqFt  = fmt.format(Math.max(0.0, area / 0.092903040));
    String sqAc  = fmt.format(area / 4046.8726099);
    String sqMi  = fmt.format(area / 2_589_988.110336);

    txtArea.setText(
      sqMs + " m²\n" + sqHa + " ha\n" + sqKm + " km²\n\n" +
      sqFt + " ft²\n" + sqAc + " ac (U.S. Survey)\n" + sqMi + " mi²"
    );

    // The third item gets a colorPrimary label, white icon tint and the oval_erea_selected
    // background; all others are reset to black with oval_menu.
    TextColorHelper.setTextColor(this.activity, R.color.black, this.activity.firstMenuLabel);
    ViewTintHelper.setTint(this.activity, R.color.black, this.activity.firstMenuIcon);
    TextColorHelper.setTextColor(this.activity, R.color.black, this.activity.secondMenuLabel);
    ViewTintHelper.setTint(this.activity, R.color.black, this.activity.secondMenuIcon);
    TextColorHelper.setTextColor(this.activity, R.color.colorPrimary, this.activity.thirdMenuLabel);
    ViewTintHelper.setTint(this.activity, R.color.white, this.activity.thirdMenuIcon);
    TextColorHelper.setTextColor(this.activity, R.color.black, this.activity.fourthMenuLabel);
    ViewTintHelper.setTint(this.activity, R.color.black, this.activity.fourthMenuIcon);
    TextColorHelper.setTextColor(this.activity, R.color.black, this.activity.fifthMenuLabel);
    ViewTintHelper.setTint(this.activity, R.color.black, this.activity.fifthMenuIcon);

    BackgroundHelper.setBackground(this.activity, R.drawable.oval_menu, this.activity.firstMenuIcon);
    BackgroundHelper.setBackground(this.activity, R.drawable.oval_menu, this.activity.secondMenuIcon);
    BackgroundHelper.setBackground(this.activity, R.drawable.oval_erea_selected, this.activity.thirdMenuIcon);
    BackgroundHelper.setBackground(this.activity, R.drawable.oval_menu, this.activity.fourthMenuIcon);
    BackgroundHelper.setBackground(this.activity, R.drawable.oval_menu, this.activity.fifthMenuIcon);
  }

  public MetricToggleClickListener(Map4DistanceMapActivity activity) {
    this.activity = activity;
  }
}
