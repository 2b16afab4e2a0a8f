/*
 * Static helpers for checking installs, storage and connectivity, and for launching another app or
 * its store listing. launchApp calls appInstalledOrNot to choose between the package's launcher
 * intent and a store link, with a web link as fallback.
 */
package com.dorvilia.wallpapers;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.io.InputStream;

public class CommonUtilities {
    /**
     * Follows the same flow as the row click in AppListActivity. An installed package without a
     * launch intent is silently ignored, and a missing market handler falls back to the https
     * page.
     */
    public static void launchApp(AppCompatActivity activity, String appPackageName) {
        Boolean isInstalled = appInstalledOrNot(appPackageName, activity);
        if (isInstalled == true) {
            PackageManager pm = activity.getPackageManager();
            try {
                Intent appStartIntent = pm.getLaunchIntentForPackage(appPackageName);
                if (null != appStartIntent) {
                    appStartIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    activity.startActivity(appStartIntent);
                } else {
                    throw new PackageManager.NameNotFoundException();
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
        } else {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            } catch (ActivityNotFoundException anfe) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
            }
        }
    }

    public static boolean isSdPresent() {
        // True only for the fully mounted state; read-only mounts and every other state give
        // false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Returns true when no ConnectivityManager can be obtained, so an unknown state counts as
     * online. It returns false only when there is no active network or it is neither connected nor
     * connecting.
     */
    public static boolean isInternetConnectionAvailable(Context ctx) {

        ConnectivityManager connectivityManager = null;
        try {
            connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        } catch (Exception e) {
        }

        if (connectivityManager != null) {
            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetInfo != null && activeNetInfo.isConnectedOrConnecting();
        }
        return true;
    }

    /**
     * Opens the asset path exactly as given, with no folder or extension added. IO errors
     * propagate to the caller.
     */
    private Bitmap getBitmapFromAsset(String strName, Context context) throws IOException {
        AssetManager assetManager = context.getAssets();
        InputStream istr = assetManager.open(strName);
        Bitmap bitmap = BitmapFactory.decodeStream(istr);
        return bitmap;
    }

    public static boolean appInstalledOrNot(String uri, AppCompatActivity context) {
        PackageManager pm = context.getPackageManager();
        boolean app_installed = false;
        try {
            // Only whether NameNotFoundException is thrown matters here; the returned package info
            // is discarded.
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }
}
