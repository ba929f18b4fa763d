package com.draneza.roadmap.apps_utils;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import strings.StringBuilders;

import com.draneza.roadmap.AppOpenManager;
import com.draneza.roadmap.InstertialUtils;

import java.io.File;
import java.util.HashSet;

import multidex.DexInstaller;

import core.ResourceUtils;

/**
 * Application entry point. It sets up multidex, then the shared singletons.
 */
public class MyMainApplication extends Application {
    public static MyMainApplication instance;

    /**
     * Installs the secondary dex files unless the VM already supports multidex.
     */
    @Override
    public final void attachBaseContext(Context base) {
        // super must run first, since getApplicationInfo reads through the base context attached
        // here.
        super.attachBaseContext(base);
        HashSet installed = DexInstaller.installedApk;
        Log.i("MultiDex", "Installing application");
        String message;
        // On a multidex-capable VM nothing is installed and only the message is logged.
        if (DexInstaller.isVmMultidexCapable) {
            message = "VM has multidex support, MultiDex support library is disabled.";
        } else {
            try {
                ApplicationInfo applicationInfo;
                try {
                    applicationInfo = getApplicationInfo();
                } catch (RuntimeException e) {
                    Log.w("MultiDex",
                            "Failure while trying to obtain ApplicationInfo from Context. Must be running in test mode. Skip patching.",
                            e);
                    applicationInfo = null;
                }
                if (applicationInfo == null) {
                    Log.i("MultiDex",
                            "No ApplicationInfo available, i.e. running on a test Context: MultiDex support library is disabled.");
                    // This return also skips the final log line.
                    return;
                }
                // sourceDir is the APK path and dataDir is the app's private data directory.
                DexInstaller.doInstall(this, new File(applicationInfo.sourceDir), new File(applicationInfo.dataDir));
                message = "install done";
            } catch (Exception e) {
                Log.e("MultiDex", "MultiDex installation failure", e);
                // Any install failure aborts startup, with the cause's message kept in the new
                // exception.
                throw new RuntimeException(StringBuilders.of("MultiDex installation failed (").append(e.getMessage())
                        .append(").").toString());
            }
        }
        Log.i("MultiDex", message);
    }

    /**
     * @return true if both location permissions are granted, or if there is no
     *         context to check them against
     */
    public static boolean hasLocationPermission(Context context) {
        // Both permissions must be granted. Either one missing returns false.
        String[] requiredPermissions = { Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION };
        // No context? Can't ask for permission...
        if (context == null)
            return true;
        // Check the permissions.
        for (int i = 0; i < requiredPermissions.length; i++) {
            if (ResourceUtils.checkPermission(context, requiredPermissions[i])
                    != PackageManager.PERMISSION_GRANTED)
                return false;
        }
        return true;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // instance is set before the helpers below are created, so it is non-null from here on.
        instance = this;
        InstertialUtils.getShareInstance().init(getApplicationContext());
        getSharedPreferences("Settings", 0);
        new AppOpenManager(this);
    }
}
