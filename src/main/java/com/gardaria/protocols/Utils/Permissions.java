/*
 * Checks Android runtime permissions and asks the user for the missing ones. Most methods call
 * checkSelfPermission on each name and request from an Activity, with results delivered to that
 * Activity under the request code passed in. Storage access has its own pair of methods. From
 * Android 11 (R) on, storage access is the all-files-access setting, opened through the system
 * settings screen and read with Environment.isExternalStorageManager. Below Android 11 it is the
 * READ and WRITE_EXTERNAL_STORAGE runtime permissions.
 */
package com.gardaria.protocols.Utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public abstract class Permissions {
    private static final String TAG = "PERMISSION_MNG";

    /**
     * Returns the subset of permissions not yet granted, in input order, and requests nothing. An
     * empty result means all are granted.
     */
    public static List<String> CheckPermissions(Context context, List<String> permissions) {
        List<String> requiredPermissions = new ArrayList<>();

        for (int i = 0; i < permissions.size(); i++) {
            if (context.checkSelfPermission(permissions.get(i)) != PackageManager.PERMISSION_GRANTED) {
                Log.i("PERMISSION", permissions.get(i) + " NOT GRANTED");
                requiredPermissions.add(permissions.get(i));
            } else {
                Log.i("PERMISSION", permissions.get(i) + " GRANTED");
            }
        }

        return requiredPermissions;
    }

    /**
     * Collects the ungranted permissions like CheckPermissions, and also starts a request dialog
     * if any are missing.
     */
    public static List<String> CheckPermissionsAndRequest(Activity activity, List<String> permissions, int perm_req_code) {
        List<String> requiredPermissions = new ArrayList<>();

        for (int i = 0; i < permissions.size(); i++) {
            if (activity.checkSelfPermission(permissions.get(i)) != PackageManager.PERMISSION_GRANTED) {
                Log.i("PERMISSION", permissions.get(i) + " NOT GRANTED");
                requiredPermissions.add(permissions.get(i));
            } else {
                Log.i("PERMISSION", permissions.get(i) + " GRANTED");
            }
        }
        if (requiredPermissions.size() > 0) {
            // Only the first missing permission is requested here, although the whole missing list
            // is returned.
            activity.requestPermissions(new String[]{requiredPermissions.get(0)}, perm_req_code);
        }

        return requiredPermissions;
    }

    /**
     * Requests a single permission only when it is not already granted, so an already granted
     * permission triggers no result callback.
     */
    public static void CheckPermissions(Activity activity, String perm, int perm_req_code) {
        if (activity.checkSelfPermission(perm) != PackageManager.PERMISSION_GRANTED) {
            Log.i("PERMISSION", "Permission request: " + perm);
            activity.requestPermissions(new String[]{perm}, perm_req_code);
        } else {
            Log.i("PERMISSION", "Permission already granted: " + perm);
        }
    }

    /**
     * Request code sent with the pre-Android-11 storage request, so the Activity's permission
     * result arrives with this value.
     */
    private static final int STORAGE_PERMISSION_CODE = 23;
    public static void RequestPermissionsStorage(final Activity activity)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            //Android is 11 (R) or above
            try {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                // Targets this app's own entry in the all-files-access settings through a package:
                // URI.
                Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                intent.setData(uri);
                activity.startActivity(intent);
            } catch (Exception e) {

                // If the app-specific screen cannot be started, the general all-files-access list
                // is opened instead, without a package URI.
                Intent intent = new Intent();

                intent.setAction(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                activity.startActivity(intent);

            }
        } else {
            //Below android 11 (R)
            ActivityCompat.requestPermissions(activity,
                    new String[]{
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                    }, STORAGE_PERMISSION_CODE);
        }
    }

    /**
     * True only when storage access is already held, so it can gate a call to
     * RequestPermissionsStorage.
     */
    public static boolean CheckPermissionsStorage(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            //Android is 11 (R) or above
            return  Environment.isExternalStorageManager();
        } else {
            //Below android 11 (R)
            int write = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int read = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
            // Below Android 11 both READ and WRITE must be granted; either one alone gives false.
            return (read==PackageManager.PERMISSION_GRANTED
                    && write==PackageManager.PERMISSION_GRANTED);
        }
    }
}
