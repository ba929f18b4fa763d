/*
 * Lists saved trace files when clicked and loads one into the map. Files come from the private
 * traces directory plus, when external storage is mounted and readable, the app's external files
 * directory. With no files a toast is shown. One file is loaded at once. Several files open a
 * chooser built on FileListAdapter, whose click loads the picked file. The triggering dialog is
 * dismissed whenever a file is loaded or the chooser opens.
 */
package app.map.controls;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.draneza.roadmap.R;
import com.draneza.roadmap.areacalculator.Map;

import java.io.File;

public final class LoadFileClickListener implements View.OnClickListener {
    public final Activity activity;
    public final Dialog dialog;

    public LoadFileClickListener(Map activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        File fileDir = activity.getDir("traces", Context.MODE_PRIVATE);
        File[] files = fileDir.listFiles();
        // listFiles returns null when the directory cannot be read, so both sources are skipped
        // with an error toast.
        if (files == null) {
            Toast.makeText(activity, String.format("Error reading directory %s", activity.getDir("traces", Context.MODE_PRIVATE).getAbsolutePath()), Toast.LENGTH_SHORT).show();
        } else {
            if ("mounted".equals(Environment.getExternalStorageState())) {
                File extdir = activity.getExternalFilesDir(null);
                if (extdir != null && extdir.listFiles() != null) {
                    File[] extfiles = extdir.listFiles();
                    // Private files come first, then external ones: 2 and 3 files give an array of
                    // 5 whose indices 2 to 4 are external.
                    File[] all = new File[files.length + extfiles.length];
                    System.arraycopy(files, 0, all, 0, files.length);
                    System.arraycopy(extfiles, 0, all, files.length, extfiles.length);
                    files = all;
                }
            }
            if (files.length == 0) {
                Toast.makeText(activity, String.format("No files found in %s", activity.getDir("traces", Context.MODE_PRIVATE).getAbsolutePath()), Toast.LENGTH_SHORT).show();
            } else if (files.length == 1) {
                Uri myUri = Uri.fromFile(files[0]);
                MapFileUtils.loadTraceFile(myUri, (Map) activity);
                dialog.dismiss();
            } else {
                dialog.dismiss();
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(R.string.select_file);
                final FileListAdapter adapter = new FileListAdapter(files, (Map) activity);
                builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Reads adapter.files rather than the original array, because deletions in
                        // the chooser shift positions.
                        Uri myUri = Uri.fromFile(adapter.files.get(which));
                        MapFileUtils.loadTraceFile(myUri, (Map) activity);
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        }
    }
}
