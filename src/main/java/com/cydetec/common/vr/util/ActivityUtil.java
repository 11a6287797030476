/*
 * Static helpers that act on an Activity or its window: screen orientation, full-screen and
 * keep-screen-on window flags, toasts, the clipboard, a content chooser, launching or detecting
 * one fixed package, and storage permission checks. Most methods return quietly on a null
 * activity, but copyToClipboard, setFullScreen and isWeChatInstalled need a non-null argument.
 * setKeepScreenOn and setFullScreen both change the same FLAG_KEEP_SCREEN_ON window flag, so
 * whichever runs last decides it. requestStoragePermission answers through BooleanCallback, either
 * at once or after a PermissionRequest completes through StoragePermissionCallback.
 */
package com.cydetec.common.vr.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import java.util.List;

public class ActivityUtil {

    /**
     * Request code that openImageChooser passes to startActivityForResult; a caller's
     * onActivityResult should match on it to pick up the chosen content.
     */
    public static final int IMAGE_REQUEST_CODE = 0x46BE;

    /**
     * Only the exact string "Landscape" selects landscape and any other non-empty value selects
     * portrait; a null or empty value or a null activity leaves the orientation untouched.
     */
    public static void setOrientationByName(String orientation, Activity activity) {
        // This is an exact match on API 26, so the call does nothing on that one release, while
        // both older and newer releases go on to set the orientation.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            // orientation is left unchanged on Android O
        } else {
            if (activity != null && !TextUtils.isEmpty(orientation)) {
                try {
                    if (TextUtils.equals("Landscape", orientation)) {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    } else {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void showToast(String msg, Activity activity) {
        if (activity == null) return;
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    public static void finishActivity(Activity activity) {
        if (activity != null) {
            activity.finish();
        }
    }

    public static void openImageChooser(Activity activity) {
        if (activity == null)
            return;

        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        activity.startActivityForResult(Intent.createChooser(i, "Image Chooser"), IMAGE_REQUEST_CODE);
    }

    public static void launchWeChat(Activity activity) {
        if (activity == null)
            return;

        // This is null when the package is not installed or has no launcher activity, and then
        // nothing is started.
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
        if (intent == null)
            return;
        // A fresh MAIN/LAUNCHER intent is aimed at the resolved component, with
        // FLAG_ACTIVITY_NEW_TASK so the target runs in its own task.
        Intent weChatIntent = new Intent();
        weChatIntent.setAction(Intent.ACTION_MAIN);
        weChatIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        weChatIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        weChatIntent.setComponent(intent.getComponent());
        activity.startActivity(weChatIntent);
    }

    /**
     * Scans every installed package for the fixed package name and returns false when the list is
     * null or has no match.
     */
    public static boolean isWeChatInstalled(Context context) {
        List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                if (packageInfos.get(i).packageName.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * keepOn is unboxed, so it must not be null.
     */
    public static void setKeepScreenOn(Boolean keepOn, Activity activity) {
        if (activity == null)
            return;
        if (keepOn) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Receives the final result of requestStoragePermission, either synchronously or after the
     * permission dialog.
     */
    public interface BooleanCallback {
        void onResult(boolean value);
    }

    /**
     * Maps the caller's key to a permission through StorageUtil and checks it.
     * StoragePermissionCallback calls it too, so both the immediate path and the dialog path apply
     * the same test.
     */
    static boolean isStoragePermissionGranted(String permissionType, Activity activity) {
        return StorageUtil.hasPermission(activity, StorageUtil.toPermission(permissionType));
    }

    public static void copyToClipboard(Activity activity, String desc) {
        ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces any existing primary clip with a plain-text clip labelled "Label".
        cmb.setPrimaryClip(ClipData.newPlainText("Label", desc));
    }

    /**
     * true forces landscape, adds FLAG_FULLSCREEN and FLAG_KEEP_SCREEN_ON and dims the system bars
     * to low profile. false forces portrait, clears both flags and makes the system UI visible
     * again, which also undoes an earlier setKeepScreenOn(true).
     */
    public static  void setFullScreen(boolean useFullScreen, Activity activity){
        if(useFullScreen){
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            activity.getWindow().setAttributes(attrs);
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
            attrs.flags &= ~ WindowManager.LayoutParams.FLAG_FULLSCREEN;
            attrs.flags &= ~ WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            activity.getWindow().setAttributes(attrs);
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    public static void requestStoragePermission(String permissionKey, Activity activity, BooleanCallback callback) {
        // With no activity nothing can be checked, so the callback receives false at once.
        if (activity == null) {
            if (callback != null) {
                callback.onResult(false);
            }
            return;
        }
        // WRITE_EXTERNAL_STORAGE acts as the gate: once it is granted, the result comes from the
        // key-specific check; otherwise a request is started and the callback fires later from
        // StoragePermissionCallback.
        if (PermissionUtil.isGranted(activity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            if (callback != null) {
                callback.onResult(isStoragePermissionGranted(permissionKey, activity));
            }
        } else {
            PermissionRequest.with(activity)
                    .setPermission("android.permission.WRITE_EXTERNAL_STORAGE")
                    .setCallback(new StoragePermissionCallback(activity, callback, permissionKey))
                    .begin();
        }
    }
}
