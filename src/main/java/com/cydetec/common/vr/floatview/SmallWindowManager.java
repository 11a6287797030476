/*
 * Single shared controller that moves a VrView between its page and a floating small window.
 * checkPermission obtains overlay permission and answers through StateCallback; onActivityResult
 * routes results from the settings screens back into the same callback. attachView detaches the
 * view and records it with its URL. showSmallWindow opens a FloatWindowView and reports
 * STATE_SMALL_WINDOW. While the small window is up, a main-thread timer checks the permission
 * every 2 s and calls restoreVrPage once it is gone.
 */
package com.cydetec.common.vr.floatview;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Toast;

import com.cydetec.common.vr.VrView;
import com.cydetec.common.vr.util.PermissionHelper;
import com.cydetec.common.vr.view.ConfirmDialog;
import com.calroto.vr.R;

import java.util.List;

public class SmallWindowManager {


    /**
     * The state constants are sent as decimal strings through vrView.dispatchEvent under
     * reportKey.
     */
    public final static int STATE_PAGE = 0;

    public final static int STATE_SMALL_WINDOW = 1;

    public final static int STATE_RESTORED = 2;

    /**
     * Identifies the return from the settings screen opened by showPermissionRationale;
     * onActivityResult branches on it.
     */
    private static final int OVERLAY_REQUEST_CODE = 10010;

    VrView vrView;

    private String currentUrl;

    private FloatWindowView smallWindow;

    private static final SmallWindowManager INSTANCE = new SmallWindowManager();

    /**
     * Event name for state reports; while it is empty or null, reportState sends nothing.
     */
    private String reportKey;

    private StateCallback stateCallback;

    /**
     * Message 1001 is a permission poll that re-posts itself every 2000 ms while permission holds.
     * If permission is revoked at 5 s after startTimer, the 6 s check restores the page and the
     * chain ends. A null vrView also ends it.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1001) {
                if (vrView == null) {
                    return;
                }
                if (!hasFloatPermission(vrView.getContext())) {
                    restoreVrPage();
                    Toast.makeText(vrView.getContext(), "由于关闭权限，小窗功能异常，直接恢复原页面", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    mHandler.sendEmptyMessageDelayed(1001, 2000);
                }
            }
        }
    };

    /**
     * PermissionHelper is asked first; Settings.canDrawOverlays is the fallback.
     */
    final boolean hasFloatPermission(Context context) {
        if (PermissionHelper.hasPermission(context, Manifest.permission.SYSTEM_ALERT_WINDOW)) {
            return true;
        } else {
            boolean result = Settings.canDrawOverlays(context);
            if (result) {
                return true;
            } else {
                return false;
            }
        }
    }

    final void showNoPermissionToast(Context context) {
        Toast.makeText(context, "没有授予权限，小窗功能无法使用", Toast.LENGTH_SHORT).show();
    }

    public static SmallWindowManager getInstance() {
        return INSTANCE;
    }

    /**
     * Shown after the runtime request on API 26+ fails. The dialog cannot be cancelled, so only
     * its buttons close it: cancel ends with onCancelled, and "set" opens settings with
     * OVERLAY_REQUEST_CODE.
     */
    final void showPermissionRationale(final Activity activity) {
        new ConfirmDialog.DialogBuilder(activity).setMessage(activity.getString(R.string.cl_permission_small))
                .setNegativeButton2(activity.getString(R.string.cl_permission_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        notifyCancelled();
                    }
                })
                .setPositiveButton2(activity.getString(R.string.cl_permission_set), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PermissionHelper.openPermissionSettings(activity, OVERLAY_REQUEST_CODE);
                        dialog.dismiss();
                    }
                })
                .setCancelable(false)
                .create()
                .show();
    }

    final void notifyCancelled() {
        if (stateCallback != null) {
            stateCallback.onCancelled();
        }
    }

    final void notifyGranted(Activity activity) {
        if (stateCallback != null) {
            stateCallback.onGranted();
        }
    }

    /**
     * Dialog for versions before API 26. Its "set" path goes through OverlayPermission, whose
     * result reaches the else branch of onActivityResult.
     */
    private void showOverlayPermissionDialog(final Activity activity) {
        new ConfirmDialog.DialogBuilder(activity).setMessage(activity.getString(R.string.cl_permission_overlay))
                .setNegativeButton2(activity.getString(R.string.cl_permission_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        notifyCancelled();
                    }
                })
                .setPositiveButton2(activity.getString(R.string.cl_permission_set), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        OverlayPermission.requestOverlayPermission(activity);
                        dialog.dismiss();
                    }
                })
                .setCancelable(false)
                .create()
                .show();
    }

    public void clearCallback() {
        this.stateCallback = null;
    }

    public VrView getVrView() {
        return vrView;
    }

    public boolean isVrViewReady() {
        return vrView != null && vrView.isReady();
    }

    /**
     * Both getInstance() calls return this same object. The view is removed from the small
     * window's parent with small mode off, but it is not added to another parent here. The window
     * is then dismissed and STATE_RESTORED is reported.
     */
    void restoreVrPage() {
        if (vrView == null) {
            return;
        }
        getInstance().attachView(vrView, getInstance().getCurrentUrl(), false);
        getInstance().dismiss();
        reportState(STATE_RESTORED, vrView);

    }

    public void startTimer() {
        mHandler.sendEmptyMessageDelayed(1001, 2000);
    }

    /**
     * Removes every pending poll, which ends the self-rescheduling chain.
     */
    public void stopTimer() {
        mHandler.removeMessages(1001);
    }


    public interface StateCallback {

        void onGranted();

        void onCancelled();
    }

    /**
     * Works when no window is shown, and always clears the reference.
     */
    public void dismiss() {
        if (smallWindow != null) {
            smallWindow.dismiss();
        }
        smallWindow = null;
    }

    public String getCurrentUrl() {
        return currentUrl;
    }

    public void setReportKey(String reportKey) {
        this.reportKey = reportKey;
    }

    /**
     * OVERLAY_REQUEST_CODE results are checked directly; every other request code is handed to
     * OverlayPermission, and both paths end in notifyGranted or notifyCancelled.
     */
    public void onActivityResult(final Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode == OVERLAY_REQUEST_CODE) {
            if (!hasFloatPermission(activity)) {
                showNoPermissionToast(activity);
                notifyCancelled();
            } else {
                notifyGranted(activity);
            }
        } else {
            OverlayPermission.onOverlayResult(activity, requestCode, resultCode, data, new OverlayPermission.PermissionCallback() {

                @Override
                public void onFailure() {
                    showNoPermissionToast(activity);
                    notifyCancelled();
                }

                @Override
                public void onSuccess() {
                    notifyGranted(activity);
                }
            });
        }
    }

    /**
     * Drops the window, the view and the callback so the singleton holds none of them afterwards.
     */
    public void release() {
        dismiss();
        vrView = null;
        stateCallback = null;
    }

    /**
     * The callback is stored first so that the notify methods and dialogs reach it. API 26 and
     * later use a runtime request plus a rationale on failure; older versions use
     * OverlayPermission and its dialog.
     */
    public void checkPermission(final Activity activity, StateCallback callback) {
        stateCallback = callback;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (hasFloatPermission(activity)) {
                notifyGranted(activity);
            } else {
                PermissionHelper.with(activity)
                        .permission(Manifest.permission.SYSTEM_ALERT_WINDOW)
                        .callback(new PermissionHelper.Callback() {
                            @Override
                            public void onResult(List<String> permissions, List<String> failedPermissions) {
                                if (failedPermissions != null && failedPermissions.size() > 0) {
                                    showPermissionRationale(activity);
                                }
                            }
                        })
                        .begin();
            }

        } else {
            if (OverlayPermission.hasOverlayPermission(activity)) {
                notifyGranted(activity);
            } else {
                showOverlayPermissionDialog(activity);
            }
        }
    }

    /**
     * Dimension values are truncated to ints. attachView must have run first, since getVrView() is
     * dereferenced.
     */
    public void showSmallWindow(Activity activity) {
        int width = (int) activity.getResources().getDimension(R.dimen.vr_small_window_width);
        int height = (int) activity.getResources().getDimension(R.dimen.vr_small_window_height);

        smallWindow = FloatWindowView.from(activity)
                .setContent(new FloatContainerView(activity), width, height)
                .show();
        reportState(STATE_SMALL_WINDOW, getVrView());
        getVrView().onSmallWindowShown();
    }

    public void reportState(int state, VrView vrView) {
        if (TextUtils.isEmpty(reportKey) || vrView == null) {
            return;
        }
        vrView.dispatchEvent(reportKey, String.valueOf(state));
    }

    /**
     * A view can have only one parent, so it is removed from its current one before the caller
     * adds it elsewhere.
     */
    public void attachView(VrView baseView, String url, boolean isInSmallMode) {
        baseView.setInSmallMode(isInSmallMode);
        ViewParent parent = baseView.getParent();
        if (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            group.removeView(baseView);
        }
        this.vrView = baseView;
        this.currentUrl = url;
    }

}
