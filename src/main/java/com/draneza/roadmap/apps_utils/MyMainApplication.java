package com.draneza.roadmap.apps_utils;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import com.draneza.roadmap.AppOpenManager;
import com.draneza.roadmap.InstertialUtils;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleDispatcher;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDex;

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
        MultiDex.install(this);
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
            if (ContextCompat.checkSelfPermission(context, requiredPermissions[i])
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
        getSharedPreferences("Settings", Context.MODE_PRIVATE);
        // No startup provider runs here (the library manifests are not merged), so the process
        // lifecycle that AppOpenManager observes is started as ProcessLifecycleInitializer would.
        LifecycleDispatcher.init(this);
        ProcessLifecycleOwner.Companion.init$lifecycle_process_release(this);
        new AppOpenManager(this);
    }
}
