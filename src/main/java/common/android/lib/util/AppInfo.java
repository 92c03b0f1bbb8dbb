/*
 * Reads the running app's own PackageInfo to give its version name, its version code and a
 * three-line summary for support. Every public method fetches the info afresh through one private
 * lookup, which turns the checked missing-package error into an unchecked exception.
 */
package common.android.lib.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Reads the app's own package info.
 */
public class AppInfo {

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always installed.
            throw new IllegalStateException(e);
        }
    }

    public static String getVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    public static int getVersionCode(Context context) {
        return getPackageInfo(context).versionCode;
    }

    /**
     * A short text for support: app package and version, Android version and device.
     */
    public static String getDeviceInfo(Context context) {
        // One lookup supplies all three package fields. For the test app the first line reads
        // "App: biz.talronix.android.lib 1.0 (1)", followed by the Android release with its API
        // level, then manufacturer and model.
        PackageInfo info = getPackageInfo(context);

        return "App: " + info.packageName + " " + info.versionName + " (" + info.versionCode + ")\n"
                + "Android: " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")\n"
                + "Device: " + Build.MANUFACTURER + " " + Build.MODEL;
    }

}
