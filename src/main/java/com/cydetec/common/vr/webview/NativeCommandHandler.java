/*
 * Dispatches bridge commands from the web page to native actions on the owning fragment and its
 * activity. handleCommand claims only URIs whose host is "common", and the path selects the
 * action. Most branches answer the page through vrView.invokeCallback with "1" for success or "0"
 * for failure, and return true so the command counts as consumed. The other listener methods
 * forward page and screen state to the fragment.
 */
package com.cydetec.common.vr.webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.cydetec.common.vr.WebBridgeListener;
import com.cydetec.common.vr.config.VrConfigManager;
import com.cydetec.common.vr.util.ActivityUtil;
import com.cydetec.common.vr.util.NativeVRUtils;
import com.cydetec.common.vr.view.NativeVRView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 原生命令处理器
 */
class NativeCommandHandler implements WebBridgeListener {

    final VrWebViewFragment fragment;

    NativeCommandHandler(VrWebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean handleCommand(Uri uri, String callbackId) {
        // A null URI, any host other than "common", and any unknown path under it all return
        // false, meaning the command was not handled here.
        if (uri == null) return false;
        Activity activity = fragment.getActivity();
        String host = uri.getHost();
        if (TextUtils.equals("common", host)) {
            if (TextUtils.equals("/minimize", uri.getPath())) {
                // The success callback is sent as soon as openFloatView returns, without checking
                // what it did.
                fragment.openFloatView(callbackId);
                fragment.vrView.invokeCallback(callbackId, "1");
                return true;

            } else if (TextUtils.equals("/closeLoading", uri.getPath())) {
                fragment.dismissCover();
                fragment.vrView.invokeCallback(callbackId, "1");
                return true;

            } else if (TextUtils.equals("/setOrientation", uri.getPath())) {
                String mode = uri.getQueryParameter("orientation");
                ActivityUtil.setOrientationByName(mode, activity);
                fragment.vrView.invokeCallback(callbackId, "1");
                return true;

            } else if (TextUtils.equals("/goBack", uri.getPath())) {
                fragment.goBackOrFinish();
                fragment.vrView.invokeCallback(callbackId, "1");
                return true;

            } else if (TextUtils.equals("/keepScreenLight", uri.getPath())) {
                String enableStr = uri.getQueryParameter("enable");
                // A missing or non-numeric value leaves 0, so only exactly 1 turns keep-screen-on
                // on; for example "true" or "2" turns it off.
                int enable = 0;
                try {
                    enable = Integer.parseInt(enableStr);
                } catch (NumberFormatException e) {
                    // ignore
                }
                ActivityUtil.setKeepScreenOn(enable == 1, activity);
                fragment.vrView.invokeCallback(callbackId, "1");
                return true;

            } else if (TextUtils.equals("/copyString", uri.getPath())) {
                String string = uri.getQueryParameter("str");
                // If the string is empty or the fragment has no activity, nothing is copied and no
                // callback is sent, but the command still counts as handled.
                if (!TextUtils.isEmpty(string) && activity != null) {
                    ActivityUtil.copyToClipboard(activity, string);
                    fragment.vrView.invokeCallback(callbackId, "1");
                }
                return true;

            } else if (TextUtils.equals("/webReady", uri.getPath())) {
                // If a native VR view is still in the container, it is made non-interactive and
                // released, and its route-back string is handed to the page. No callback is sent
                // when there is no native view or no string.
                NativeVRView nativeVr = NativeVRUtils.findNativeVr(fragment.nativeContainer);
                if (nativeVr != null) {
                    NativeVRUtils.setInteractive(fragment.nativeContainer, false);
                    NativeVRUtils.releaseNativeVr(fragment.nativeContainer);
                    String resStr = nativeVr.getRouteBackBeanStr();
                    // The callback id is spliced into JavaScript code, so it is used only when it
                    // is a dotted identifier path, and the value goes in as a quoted literal; for
                    // example, id "app.onBack" with value ab loads javascript:app.onBack("ab").
                    if (!TextUtils.isEmpty(resStr) && isFunctionReference(callbackId)) {
                        String callback = "javascript:" + callbackId + "(" + toJsString(resStr) + ")";
                        fragment.vrView.load(callback);
                    }
                }
                return true;

            } else if (TextUtils.equals("/loadProgress", uri.getPath())) {
                String progress = uri.getQueryParameter("progress");
                // Catching Exception also covers the NullPointerException that Float.parseFloat
                // throws when the parameter is missing, so the progress falls back to 0.
                float percent = 0f;
                try {
                    percent = Float.parseFloat(progress);
                } catch (Exception e) {
                    // ignore
                }
                fragment.getLoadingGroup().setProgress(percent);
                fragment.vrView.invokeCallback(callbackId, "1");
                return true;

            } else if (TextUtils.equals("/closeAndRestartWeb", uri.getPath())) {
                fragment.vrView.restartWeb("", uri);
                fragment.vrView.invokeCallback(callbackId, "1");
                return true;

            } else if (TextUtils.equals("/customerServices", uri.getPath())) {
                String telephone = uri.getQueryParameter("telephone");
                if (!TextUtils.isEmpty(telephone)) {
                    // ACTION_VIEW with a tel: URI opens the dialer with the number filled in
                    // rather than placing the call.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + telephone));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                    fragment.vrView.invokeCallback(callbackId, "1");
                }
                return true;

            } else if (TextUtils.equals("/closeWebView", uri.getPath())) {
                // The close runs 500 ms later from the view's message queue, so the success
                // callback below is issued before it.
                fragment.vrView.postDelayed(new CloseWebViewTask(this), 500L);
                fragment.vrView.invokeCallback(callbackId, "1");
                return true;

            } else if (TextUtils.equals("/saveImage2Album", uri.getPath())) {
                String base64 = uri.getQueryParameter("base64");
                // An empty payload fails at once with "0"; otherwise no callback is sent here, and
                // the started SaveImageTask receives the callback id.
                if (TextUtils.isEmpty(base64)) {
                    fragment.vrView.invokeCallback(callbackId, "0");
                    return true;
                }
                new SaveImageTask(this, base64, activity, callbackId).start();
                return true;

            } else if (TextUtils.equals("/preload", uri.getPath())) {
                String urls = uri.getQueryParameter("urls");
                try {
                    // urls must be a JSON array of strings, and each is keyed by its index as
                    // text, so ["a","b"] becomes {"0":"a","1":"b"}. An empty array or malformed
                    // JSON answers "0"; otherwise PreloadCallback holds the callback id.
                    JSONArray jsonArray = new JSONArray(urls);
                    int length = jsonArray.length();
                    if (length > 0) {
                        Map<String, String> urlMap = new HashMap<>();
                        for (int i = 0; i < length; i++) {
                            String url = jsonArray.getString(i);
                            urlMap.put("" + i, url);
                        }
                        VrConfigManager.getInstance().preload(urlMap, new PreloadCallback(this, callbackId));
                    } else {
                        fragment.vrView.invokeCallback(callbackId, "0");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    fragment.vrView.invokeCallback(callbackId, "0");
                }
                return true;
            }
        }
        return false;
    }

    private static String toJsString(String value) {
        return JSONObject.quote(value).replace("%", "\\u0025");
    }

    /**
     * Accepts only dot-separated segments that are non-empty, do not start with a digit, and hold
     * only letters, digits, _ or $. For example, "a.b_1" passes, while "1a", "a(b)" and "a." fail;
     * the -1 limit keeps the trailing empty segment so "a." is caught.
     */
    private static boolean isFunctionReference(String name) {
        if (TextUtils.isEmpty(name)) return false;
        for (String part : name.split("\\.", -1)) {
            if (part.isEmpty() || Character.isDigit(part.charAt(0))) return false;
            for (int i = 0; i < part.length(); i++) {
                char c = part.charAt(i);
                if (!Character.isLetterOrDigit(c) && c != '_' && c != '$') return false;
            }
        }
        return true;
    }

    @Override
    public void onScreenStateChanged(String message, boolean isScreenOn) {
        // Only the screen-on flag is used; the message text is ignored.
        fragment.updateErrorState(isScreenOn);
    }

    @Override
    public void setKeepScreenLight(boolean keepLight) {
        ActivityUtil.setKeepScreenOn(keepLight, fragment.getActivity());
    }

    @Override
    public void onPageReady(String message) {
        fragment.hideStateLayout();
    }

    @Override
    public void onProgressChanged(int progress) {
    }

    @Override
    public void onPageStart(String message) {
    }
}
