/*
 * Headless Fragment that asks for the permissions in a PermissionRequest and splits the answer
 * into granted and denied lists for the request's callback. It then clears the request and removes
 * itself.
 */
package com.cydetec.common.vr.util;

import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 无界面的 Fragment：代 PermissionRequest 申请权限并把结果回给它的回调
 */
@SuppressWarnings("deprecation")
public class LjPermissionFragment extends Fragment {
    public static final String TAG = "LjPermissionFragment";
    private static final int REQUEST_CODE = 0x3F1;
    private PermissionRequest request;

    /**
     * Must be called before the fragment is added, because onCreate reads the request; a fragment
     * created without one asks for nothing.
     */
    public void setPermissionRequest(PermissionRequest request) {
        this.request = request;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (request != null) {
            requestPermissions(request.permissions, REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || request == null) {
            return;
        }
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // A permission with no matching grant result counts as denied.
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        // Denied is passed as null, not as an empty list, when everything was granted.
        request.callback.onPermissionResult(granted, denied.isEmpty() ? null : denied);
        request = null;
        // commitAllowingStateLoss lets the fragment remove itself even if the activity has already
        // saved its state.
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }
}
