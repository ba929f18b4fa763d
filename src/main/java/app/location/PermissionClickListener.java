/*
 * Dialog button handler that requests the given permissions for the activity when the button is
 * pressed.
 */
package app.location;

import android.content.DialogInterface;

import com.draneza.roadmap.activities.MapsQiblaActivity;

import androidx.core.app.ActivityCompat;

public final class PermissionClickListener implements DialogInterface.OnClickListener {

    public final MapsQiblaActivity activity;
    public final String[] permissions;
    public final int requestCode;

    public PermissionClickListener(MapsQiblaActivity activity, String[] permissions) {
        this.activity = activity;
        this.permissions = permissions;
        // Fixed request code 99; the activity's permission result callback receives this code.
        this.requestCode = 99;
    }

    public final void onClick(DialogInterface dialog, int which) {
        ActivityCompat.requestPermissions(this.activity, this.permissions, this.requestCode);
    }
}
