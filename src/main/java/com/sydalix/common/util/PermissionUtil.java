package com.sydalix.common.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

/**
 * The request codes are passed with each request so the result callback can tell which request it
 * belongs to.
 */
public class PermissionUtil {
    public static final int REQUEST_EXTERNAL_STORAGE = 1;
    public static final int REQUEST_CAMERA = 2;
    public static final int REQUEST_GPS = 3;

    public static void requestCameraPermissions(Activity activity) {

        String[] permissions = {Manifest.permission.CAMERA};
        verifyPermissions(activity,"无相机权限将无法扫描二维码。",REQUEST_CAMERA, permissions);
    }

    public static void requestLocationPermissions(Activity activity) {
        String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION};
        verifyPermissions(activity,"无定位权限无法获取到当前连接的wifi名", REQUEST_GPS, permissions);
    }

    /**
     * The positive button repeats the request for the whole list with the same code. The negative
     * button only closes the dialog, so nothing is requested.
     */
    private static void showRequestPermissionDialog(final Activity activity, String message, final int requestCode, final String... listPermissions) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        builder.setMessage(message);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ActivityCompat.requestPermissions(activity, listPermissions, requestCode);
            }
        });
        builder.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();

    }

    /**
     * Checks if the app has the given permissions. If any is missing, the user will be prompted to grant them,
     * with an explanation dialog first when the system suggests showing a rationale.
     *
     * @param activity        An app activity
     * @param showString      explanation shown in the rationale dialog
     * @param requestCode     request code
     * @param listPermissions list of permissions
     */
    private static void verifyPermissions(Activity activity,String showString,int requestCode, String... listPermissions) {
        // Check if we have the permissions
        boolean isOK = true;
        boolean isShowTip = false;
        // Stops at the first permission not granted, so the rationale flag reflects only that
        // permission. The whole list is still requested together.
        for (String permission : listPermissions) {
            int permissionIsOK = androidx.core.content.ContextCompat.checkSelfPermission(activity, permission);
            if (permissionIsOK != PackageManager.PERMISSION_GRANTED) {
                isOK = false;
                // The rationale flag is false on the first request and after the user chose not to
                // be asked again. In both cases the request goes out without the dialog.
                isShowTip = activity.shouldShowRequestPermissionRationale(permission);
                break;
            }
        }

        // When every permission is already granted, nothing is shown or requested.
        if (!isOK) {
            if (isShowTip) {
                showRequestPermissionDialog(activity,showString, requestCode, listPermissions);
            } else {
                ActivityCompat.requestPermissions(activity, listPermissions, requestCode);
            }
        }
    }
}
