/*
 * Asks for a file name and saves the current point stack as a CSV trace. A click picks the app's
 * external files directory when storage is mounted, else the private traces directory. It then
 * dismisses the calling dialog and opens a name dialog showing the target path. That dialog's save
 * button writes through MapFileUtils.saveTraceFile and reports success or the exception in a
 * toast.
 */
package app.map.controls;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.draneza.roadmap.R;
import com.draneza.roadmap.areacalculator.Map;

import java.io.File;
import java.util.Stack;

	public final class SaveFileClickListener implements View.OnClickListener {
		public final Activity activity;
		public final Dialog dialog;
		public final Stack stack;

		public SaveFileClickListener(Map activity, Dialog dialog, Stack stack) {
			this.activity = activity;
			this.dialog = dialog;
			this.stack = stack;
		}

		@Override
		public final void onClick(View v) {
			File saveDir;
			// getExternalFilesDir can be null even when storage is mounted, so that is checked
			// before choosing it.
			if ("mounted".equals(Environment.getExternalStorageState()) && activity.getExternalFilesDir(null) != null) {
				saveDir = activity.getExternalFilesDir(null);
			} else {
				// use app specific data dir
				saveDir = activity.getDir("traces", Context.MODE_PRIVATE);
			}
			dialog.dismiss();
			if (saveDir != null) {
				AlertDialog.Builder dia = new AlertDialog.Builder(activity);
				dia.setTitle(R.string.save);

				final View layout = activity.getLayoutInflater().inflate(R.layout.dialog_enter_filename, null);
				((TextView) layout.findViewById(R.id.location))
						.setText(String.format("File will be saved here: %s", saveDir.getAbsolutePath() + "/"));
				dia.setView(layout);
				final File finalSaveDir = saveDir;
				dia.setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) {
						try {
							String filename = ((EditText) layout.findViewById(R.id.filename)).getText().toString();
							if (filename.length() < 1) {
								// An empty name becomes MapsMeasure_ plus the current
								// milliseconds, which FileListAdapter later shows as a date.
								filename = "MapsMeasure_" + System.currentTimeMillis();
							}
							// The .csv extension is always appended, so entering walk.csv produces
							// walk.csv.csv.
							final File saveFile = new File(finalSaveDir, filename + ".csv");
							MapFileUtils.saveTraceFile(saveFile, stack);
							// This refers to the outer dialog field, which was already dismissed
							// above.
							dialog.dismiss();
							Toast.makeText(activity, R.string.file_saved, Toast.LENGTH_SHORT).show();
						} catch (Exception e) {
							Toast.makeText(activity, String.format("Error: %s", e.getClass().getSimpleName() + "\n" + e.getMessage()), Toast.LENGTH_LONG).show();
						}
					}
				});
				dia.create().show();
			} else {
				Toast.makeText(activity,
						String.format("Error: %s", "Can not access external files directory"),
						Toast.LENGTH_LONG).show();
			}
		}
	}
