/*
 * Full-screen activity that hosts one VrWebViewFragment. start and startAlternate build the same
 * intent with the URL and the current VrCore mode; the latter also marks a return from the small
 * window. onCreate applies orientation and full-screen flags before the base class runs, then adds
 * the fragment only on first creation. Key presses, permission results and configuration changes
 * go to the fragment, its vrView or VrCore. The fragment is looked up by its tag each time.
 */
package com.cydetec.common.vr.webview;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.cydetec.common.vr.bridge.VrCore;
import com.cydetec.common.vr.client.VrBaseWebViewActivity;

/**
 * VR 页面：全屏承载 VrWebViewFragment，参数为 RsVrSdk 传来的 extras（key_url、cover_url、logo_url、loading_type、
 * orientation、hide_status_bar …）
 */
public class VrWebviewActivity extends VrBaseWebViewActivity {
    private static final String EXTRA_ORIENTATION = "orientation";
    private static final String EXTRA_HIDE_STATUS_BAR = "hide_status_bar";

    public static void start(Context context, String url) {
        context.startActivity(intentFor(context, url, false));
    }

    /**
     * 从小窗回到页面：复用小窗中的 VrView
     */
    public static void startAlternate(Context context, String url) {
        context.startActivity(intentFor(context, url, true));
    }

    private static Intent intentFor(Context context, String url, boolean fromSmall) {
        Intent intent = new Intent(context, VrWebviewActivity.class);
        intent.putExtra(VrWebViewFragment.KEY_URL_KEY, url);
        intent.putExtra(VrWebViewFragment.ORIENTATION_KEY, VrCore.getMode());
        if (fromSmall) {
            intent.putExtra(VrWebViewFragment.FROM_SMALL_KEY, "true");
        }
        if (!(context instanceof android.app.Activity)) {
            // Android throws when an activity is started from a non-Activity context without this
            // flag, for example from an application or service context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // A missing extra falls back to the current VrCore mode, and the chosen value is stored
        // back into VrCore.
        int orientation = intent.getIntExtra(EXTRA_ORIENTATION, VrCore.getMode());
        setRequestedOrientation(orientation);
        VrCore.setMode(orientation);
        // Full screen is the default when the extra is absent.
        if (intent.getBooleanExtra(EXTRA_HIDE_STATUS_BAR, true)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.onCreate(savedInstanceState);
        // The base class may finish during its own onCreate, and adding a fragment then would be
        // wasted.
        if (isFinishing()) {
            return;
        }
        VrCore.updateOrientation(getResources().getConfiguration());
        // On recreation the fragment manager restores the existing fragment, so adding another
        // here would duplicate it.
        if (savedInstanceState == null) {
            VrWebViewFragment fragment = new VrWebViewFragment();
            // The extras are copied into a new Bundle, so the fragment gets its own arguments
            // object.
            fragment.setArguments(intent.getExtras() != null ? new Bundle(intent.getExtras()) : new Bundle());
            // commitNow attaches the fragment synchronously, so fragment() can find it by tag as
            // soon as onCreate returns.
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, fragment, VrWebViewFragment.TAG)
                    .commitNow();
        }
    }

    private VrWebViewFragment fragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(VrWebViewFragment.TAG);
        return fragment instanceof VrWebViewFragment ? (VrWebViewFragment) fragment : null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        VrWebViewFragment fragment = fragment();
        // The fragment sees the key first. Keys it does not consume fall through to the default
        // handling.
        if (fragment != null && fragment.vrView != null && fragment.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        VrWebViewFragment fragment = fragment();
        if (fragment != null && fragment.vrView != null) {
            fragment.vrView.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        VrCore.updateOrientation(newConfig);
    }
}
