/*
 * Builds a permission request step by step and then runs it. The static with method or the
 * constructor takes the activity. setPermission, setPermissions or setPermissionList fills the
 * permissions array, and setCallback sets who receives the result. All of these must run before
 * begin. begin answers at once through the callback when the app targets an SDK below 23 or
 * PermissionUtil reports every permission already held; otherwise it hands this request to a
 * headless LjPermissionFragment attached to the activity.
 */
package com.cydetec.common.vr.util;

import android.app.Activity;

import java.util.Arrays;
import java.util.List;

public class PermissionRequest {
    Activity activity;
    PermissionUtil.PermissionCallback callback;
    String[] permissions;

    public static PermissionRequest with(Activity activity) {
        return new PermissionRequest(activity);
    }

    public PermissionRequest(Activity activity) {
        this.activity = activity;
    }

    /**
     * Replaces any earlier array with a one-element array, so calling this after setPermissions
     * discards what that set.
     */
    public PermissionRequest setPermission(String str) {
        this.permissions = new String[1];
        this.permissions[0] = str;
        return this;
    }

    public PermissionRequest setCallback(PermissionUtil.PermissionCallback permissionCallback) {
        this.callback = permissionCallback;
        return this;
    }

    public PermissionRequest setPermissions(String[] strArr) {
        this.permissions = strArr;
        return this;
    }

    /**
     * A finishing or destroyed activity makes begin return silently; this check runs before
     * validation, so a missing callback is not reported in that case.
     */
    public void begin() {
        if (this.activity != null && (this.activity.isFinishing() || this.activity.isDestroyed())) {
            return;
        }
        // A null activity, callback or permission array, or an empty array, throws
        // IllegalArgumentException.
        if (this.activity == null || this.callback == null || this.permissions == null || this.permissions.length == 0) {
            throw new IllegalArgumentException("\u53c2\u6570\u65e0\u6548");
        } else if (this.activity.getApplication().getApplicationContext().getApplicationInfo().targetSdkVersion < 23 || PermissionUtil.hasPermissions(this.activity.getApplication().getApplicationContext(), this.permissions)) {
            // Passes the whole requested list as granted, with null as the second argument.
            this.callback.onPermissionResult(Arrays.asList(this.permissions), null);
        } else {
            // A fragment found by tag is reused; an absent or detached one is replaced by a new
            // instance, and only a fragment not yet added is committed.
            LjPermissionFragment instance = (LjPermissionFragment) this.activity.getFragmentManager().findFragmentByTag(LjPermissionFragment.TAG);
            if (instance == null || instance.isDetached()) {
                instance = new LjPermissionFragment();
            }
            instance.setPermissionRequest(this);
            if (!instance.isAdded()) {
                // commitAllowingStateLoss lets the add go through even after the activity has
                // saved its state.
                this.activity.getFragmentManager().beginTransaction().add(instance, LjPermissionFragment.TAG).commitAllowingStateLoss();
            }
        }
    }

    /**
     * Copies the list into a new array; a null list throws NullPointerException here.
     */
    public PermissionRequest setPermissionList(List<String> list) {
        this.permissions = list.toArray(new String[list.size()]);
        return this;
    }
}
