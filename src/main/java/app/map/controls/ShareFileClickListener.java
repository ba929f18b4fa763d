/*
 * Lets the user pick a saved trace and send it to another app. The file list is gathered as in the
 * load listener: the private traces directory, plus the external files directory when storage is
 * mounted. With no files a toast is shown. Otherwise the calling dialog closes and a
 * FileListAdapter chooser opens. Picking a file loads it into the map, then starts a system
 * chooser with an ACTION_SEND intent that carries the file's content URI.
 */
package app.map.controls;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.StrictMode;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.draneza.roadmap.R;
import com.draneza.roadmap.areacalculator.Map;

import java.io.File;

	public final class ShareFileClickListener implements View.OnClickListener {
		public final Activity activity;
		public final Dialog dialog;

		public ShareFileClickListener(Map activity, Dialog dialog) {
			this.activity = activity;
			this.dialog = dialog;
		}

		@Override
		public final void onClick(View v) {
			// Check for Files in external memory
			File fileDir = activity.getDir("traces", Context.MODE_PRIVATE);
			File[] files = fileDir.listFiles();
			// A null listing from the private directory stops here, and external files are not
			// tried.
			if (files == null) {
				Toast.makeText(activity, String.format("Error reading directory %s", activity.getDir("traces", Context.MODE_PRIVATE).getAbsolutePath()), Toast.LENGTH_SHORT).show();
			} else {
				if ("mounted".equals(Environment.getExternalStorageState())) {
					File extdir = activity.getExternalFilesDir(null);
					if (extdir != null && extdir.listFiles() != null) {
						File[] extfiles = extdir.listFiles();
						File[] all = new File[files.length + extfiles.length];
						System.arraycopy(files, 0, all, 0, files.length);
						System.arraycopy(extfiles, 0, all, files.length, extfiles.length);
						files = all;
					}
				}
				// Unlike the load listener there is no one-file shortcut; a single file still
				// opens the chooser.
				if (files.length == 0) {
					Toast.makeText(activity,
							String.format("No files found in %s", activity.getDir("traces", Context.MODE_PRIVATE).getAbsolutePath()),
							Toast.LENGTH_SHORT).show();
				} else {
					dialog.dismiss();
					AlertDialog.Builder builder = new AlertDialog.Builder(activity);
					builder.setTitle(R.string.select_file);
					final FileListAdapter adapter = new FileListAdapter(files, (Map) activity);
					builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							try {
								Uri myUri = Uri.fromFile(adapter.files.get(which));
								// The chosen trace is loaded into the map before sharing,
								// replacing the current measurement.
								MapFileUtils.loadTraceFile(myUri, (Map) activity);
								// The receiving app gets a content URI from the app's FileProvider,
								// with a read grant, since it cannot open a private file path.
								Intent share = new Intent(Intent.ACTION_SEND);
								// The same content URI is set both as data and as the stream extra,
								// with type "application/csv".
								Uri contentUri = FileProvider.getUriForFile(activity, "com.draneza.roadmap.fileprovider", adapter.files.get(which));
								share.setDataAndType(contentUri, "application/csv");
								share.putExtra(Intent.EXTRA_STREAM, contentUri);
								share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
								// A default VmPolicy is installed, replacing any StrictMode VM
								// checks set earlier.
								StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
								StrictMode.setVmPolicy(builder.build());
								activity.startActivity(Intent.createChooser(share, "Choose one"));
							} catch (Exception e) {
								// Any failure is printed and shown as a toast, such as
								// getUriForFile rejecting a file outside the provider's configured
								// paths.
								e.printStackTrace();
								Toast.makeText(activity, String.format("Error: %s", e.getClass().getSimpleName() + "\n" + e.getMessage()), Toast.LENGTH_LONG).show();
							}
						}
					});
					builder.create().show();
				}
			}
		}
	}
