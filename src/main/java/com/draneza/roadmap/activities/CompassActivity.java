/*
 * Shows a compass from accelerometer and magnetometer readings. onSensorChanged turns each pair of
 * readings into an azimuth and smooths it with a low-pass filter. It then updates the degree text,
 * an eight-point direction label and the rotation of the compass image. onResume registers the
 * activity as listener for both sensors when both exist, and onPause unregisters it, so readings
 * arrive only while the activity is in the foreground. onAccuracyChanged swaps the calibration
 * icon and hint by magnetometer accuracy, while onCreate counts launches in shared preferences to
 * decide when to open a rating dialog.
 */
package com.draneza.roadmap.activities;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.draneza.roadmap.R;

public class CompassActivity extends AppCompatActivity implements SensorEventListener {

    /**
     * Latest accelerometer values; null until the first accelerometer event. The azimuth is
     * computed only once both this and geomagneticValues are set.
     */
    public float[] gravityValues = null;
    public float[] geomagneticValues = null;
    public Sensor accelerometer;
    public Sensor magnetometer;
    public ImageView compassImage;
    public TextView degreeView, directionView;
    public TextView calibrateHintView;
    public ImageButton calibrateButton;
    public SensorManager sensorManager;
    /**
     * End angle of the previous rotation animation, stored as the negated heading; the next
     * animation starts from it so the image turns on from where it stopped.
     */
    public float lastAzimuth = 0;
    public boolean rotateEnabled = true;
    /**
     * True only when both sensors exist; onResume registers listeners only then.
     */
    public boolean hasSensors = false;
    /**
     * Filtered heading in degrees, kept within -180..180 by onSensorChanged.
     */
    public float smoothedAzimuth = 0f;
    /**
     * Number of times onCreate has run, persisted under counter2.
     */
    public int rateCounter;
    public SharedPreferences prefs;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_compass);
		final androidx.appcompat.widget.Toolbar toolbar = (androidx.appcompat.widget.Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// These window colour setters exist only from Lollipop, so older devices keep their
		// default bar colours.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.black));
			getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black));
		}
		final String packageName = this.getApplicationContext().getPackageName();
		this.compassImage = (ImageView) this.findViewById(R.id.imageViewCompass);
		this.degreeView = (TextView) this.findViewById(R.id.degreeView);
		this.directionView = (TextView) this.findViewById(R.id.directionView);
		this.calibrateHintView = (TextView) this.findViewById(R.id.calibratePromotTextView);
		this.calibrateButton = (ImageButton) this.findViewById(R.id.calibrateButton);
		// initialize your android device sensor capabilities
		this.sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		this.accelerometer = this.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		this.magnetometer = this.sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
		// If either sensor is missing, hasSensors stays false, no listener is registered and the
		// readouts never change from their layout values.
		if (this.accelerometer != null && this.magnetometer != null)
			this.hasSensors = true;

		prefs = getSharedPreferences("RATE_ROAD_MAP", Context.MODE_PRIVATE);
		// Each creation increments the stored counter. On the third creation the count is 3, and
		// if IS_RATE2 is still at its default true, the flag is cleared and the dialog shown, so
		// later creations skip it.
		rateCounter = prefs.getInt("counter2", 0);
		rateCounter++;
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("counter2", rateCounter);
		editor.apply();
		boolean initRate = false;
		if(rateCounter > 2) {
			if(prefs.getBoolean("IS_RATE2", true)) {
				SharedPreferences.Editor editor1 = prefs.edit();
				editor1.putBoolean("IS_RATE2", false);
				editor1.apply();
				initRate = true;
			}
		}
		if(initRate) {
			showRateDialog();
		}
	}

	@Override
	public final void onSensorChanged(SensorEvent event) {
        // Each event updates only the array for its own sensor type; the other keeps its last
        // value.
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            gravityValues = event.values;
        }
 
        if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            geomagneticValues = event.values;
        }
        if (gravityValues != null && geomagneticValues != null) {
        	
 			float[] R  = new float[9];
 			float[] I  = new float[9];

 			// getRotationMatrix returns false when it cannot build a matrix from the two readings;
 			// such events leave the display unchanged.
 			boolean success = SensorManager.getRotationMatrix(R, I, gravityValues, geomagneticValues);

            if (success) { 
                float[] orientation = new float[3];
                SensorManager.getOrientation(R, orientation);
            	// orientation[0] is the azimuth in radians, -π..π; multiplying by 360 / 6.28318
            	// converts it, so π/2 gives about 90 degrees.
            	float degree = Float.valueOf(orientation[0]) * 360 / 6.28318f;
				
				// low-pass filter the azimuth; the first branch handles the jump across +/-180 degrees
				if(Math.abs(degree - smoothedAzimuth) > 150)
				{
					// The reading has wrapped past ±180 while the smoothed value is on the other
					// side. Step 5% along the short arc instead of the long way round. With
					// smoothed -170 and degree 170 the arc is 10 + 10 = 20, so smoothed moves to
					// -171. A step past -180 or 180 is wrapped back below.
					if(degree > 0)
						smoothedAzimuth = smoothedAzimuth - ((180 - degree) + (smoothedAzimuth + 180)) * 0.05f;
					else
						smoothedAzimuth = smoothedAzimuth + ((180 - smoothedAzimuth) + (degree + 180)) * 0.05f;
				}
				else
					smoothedAzimuth = smoothedAzimuth + 0.05f * (degree - smoothedAzimuth);
				// Kept within -180..180, which the short-arc steps above rely on.
				if (smoothedAzimuth > 180) smoothedAzimuth -= 360; else if (smoothedAzimuth < -180) smoothedAzimuth += 360;

				degree = smoothedAzimuth;

				// Adding 360 before the modulo maps -180..180 into 0..359: -90 gives 270, and -0.4
				// rounds to 360, then to 0.
				int intAzumith = Math.round(degree+360);
				intAzumith %= 360;

		        String azimuth = Integer.toString(intAzumith);
		        degreeView.setText(azimuth + "°");
		        String direction = "";
				// Eight 45° sectors centred on each point; 338..359 and 0..22 both fall through to
				// N. For example, 260 lands in 248..292 and shows W.
				if(intAzumith >= 23 && intAzumith < 68){
					direction = "NE";
				} else if (intAzumith >= 68 && intAzumith < 113){
					direction = "E";
				} else if (intAzumith >= 113 && intAzumith < 158){
					direction = "SE";
				} else if (intAzumith >= 158 && intAzumith < 203){
					direction = "S";
				} else if (intAzumith >= 203 && intAzumith < 248) {
					direction = "SW";
				} else if (intAzumith >= 248 && intAzumith < 293){
					direction = "W";
				} else if (intAzumith >= 293 && intAzumith < 338){
					direction = "NW";
				} else {
					direction = "N";
				}
                directionView.setText(direction);

		        // The image turns by minus the heading around its own centre, so its north mark
		        // keeps pointing to magnetic north as the device turns.
		        RotateAnimation ra = new RotateAnimation(
		                lastAzimuth, 
		                -degree, 
		                Animation.RELATIVE_TO_SELF, 
		                0.5f, 
		                Animation.RELATIVE_TO_SELF,
		                0.5f);

		        // Keeps the final rotation once the animation ends; without it the image would
		        // snap back to 0 between events.
		        ra.setFillAfter(true);

		        if(rotateEnabled)
		        	compassImage.startAnimation(ra);
		        else
		        	compassImage.clearAnimation();
		        
		        lastAzimuth = -degree;
		        
			}
 		}
	}

	public final void showRateDialog() {
		// Clearing IS_RATE2 here means that after a menu-triggered showing, onCreate never opens
		// the dialog by itself.
		boolean isRate = prefs.getBoolean("IS_RATE2", true);
		if(isRate) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("IS_RATE2", false);
			editor.apply();
		}
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		// The neutral button only cancels, the positive button opens an email chooser and the
		// negative button opens the store page; setCancelable lets back or an outside tap dismiss
		// the dialog too.
		dialogBuilder
				.setMessage(getResources().getString(R.string.rate_improve))
				.setTitle(getResources().getString(R.string._rate_5_stars))
				.setCancelable(true).setIcon(R.drawable.ratingbar_staron)
				.setNeutralButton(getResources().getString(R.string.rate_dialog_cancel),
						new CancelDialogListener())
				.setPositiveButton(getResources().getString(R.string.rate_dialog_dislike),
						new FeedbackEmailListener())
				.setNegativeButton(getResources().getString(R.string.rate_dialog_5stars),
						new RateOnPlayListener(this));
		AlertDialog alert = dialogBuilder.create();
		alert.show();
	}

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {


        // Only magnetometer accuracy changes the UI; accelerometer accuracy is ignored.
        if(sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {

            if(accuracy == SensorManager.SENSOR_STATUS_ACCURACY_LOW){
                calibrateButton.setImageResource(R.drawable.low);
            }

            if(accuracy == SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM) {
                calibrateButton.setImageResource(R.drawable.medium);
            }

            if(accuracy == SensorManager.SENSOR_STATUS_ACCURACY_HIGH){
                calibrateButton.setImageResource(R.drawable.high);
            }
            // Any other status, such as SENSOR_STATUS_UNRELIABLE, shows the info icon and the
            // calibration hint; the three known levels hide the hint.
            if(accuracy != SensorManager.SENSOR_STATUS_ACCURACY_HIGH
                    && accuracy != SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM
                    && accuracy != SensorManager.SENSOR_STATUS_ACCURACY_LOW){
                calibrateButton.setImageResource(R.drawable.cpss_infor);
                calibrateHintView.setVisibility(View.VISIBLE);
            } else {
                calibrateHintView.setVisibility(View.INVISIBLE);
            }
        }

    }

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		// Returning true makes the inflated menu show.
		return true;
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		case R.id.action_rate:
			showRateDialog();
			break;
		}
		// Returns true for every item, including ones neither case handles.
		return true;
	}

    @Override
    public final void onPause() {
        super.onPause();
        // Stops both sensor streams while the activity is not in the foreground; onResume
        // registers them again.
        sensorManager.unregisterListener(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        if(hasSensors)
        {
            // Both sensors use the same rate, so the two arrays are refreshed at a similar pace,
            // and each event moves the filtered heading 5% closer.
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
            sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_GAME);
        }
    }

	public final class CancelDialogListener implements
			DialogInterface.OnClickListener {

		@Override
		public final void onClick(DialogInterface dialog, int id) {
			// dismiss dialog
			dialog.cancel();
		}
	}

	public final class RateOnPlayListener implements
			DialogInterface.OnClickListener {

		public final CompassActivity activity;

		public RateOnPlayListener(CompassActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void onClick(DialogInterface dialog, int which) {
			Intent gotoPlay = new Intent(android.content.Intent.ACTION_VIEW);
            // getPackageName comes from the enclosing activity, so the store page is for this
            // app's own package.
            gotoPlay.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
			this.activity.startActivity(gotoPlay);
			dialog.cancel();
		}

	}

	public final class FeedbackEmailListener implements
			DialogInterface.OnClickListener {

		public final CompassActivity activity;

		public FeedbackEmailListener() {
			this.activity = CompassActivity.this;
		}

		@Override
		public final void onClick(DialogInterface dialog, int which) {
			Intent sendDevEmailIntent = new Intent(Intent.ACTION_SENDTO);
			sendDevEmailIntent.setData(Uri.parse("mailto:feedback@developer.example"));
			sendDevEmailIntent.putExtra(Intent.EXTRA_SUBJECT, "Improve for compass feature!");
			sendDevEmailIntent.putExtra(Intent.EXTRA_TEXT, "");
			try {
				// A chooser titled with the thanks string lets the user pick a mail app. If none
				// handles the mailto intent, the exception is caught and the dialog still closes.
				activity.startActivity(Intent.createChooser(sendDevEmailIntent,
								activity.getResources()
										.getString(R.string.rate_dialog_dislike_thanks)));
			} catch (ActivityNotFoundException ex) {
				// no app can handle the e-mail intent
			}
			dialog.cancel();
		}

	}

}
