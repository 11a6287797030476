/*
 * Decides whether a VR page can be drawn natively from cached cube-face images, and manages the
 * native panorama view inside a host container. isNativeRenderable filters the URL, loads or
 * reuses the cache setting held by VrConfigManager, and checks the ImageCache for all six faces.
 * showNativeVr then reads the same interceptor data to build a NativeVRView and adds it under a
 * fixed tag. The pause, resume, reset, release, touch and hide helpers all find that view again by
 * the tag, so they do nothing until showNativeVr has added it to the same container.
 */
package com.cydetec.common.vr.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.cydetec.common.vr.ImageCache;
import com.cydetec.common.vr.bean.CacheSettingBean;
import com.cydetec.common.vr.bridge.ResultCallback;
import com.cydetec.common.vr.bridge.VrSdk;
import com.cydetec.common.vr.cache.VrCacheConfig;
import com.cydetec.common.vr.config.VrConfigManager;
import com.cydetec.common.vr.config.VrInterceptor;
import com.cydetec.common.vr.log.VrLog;
import com.cydetec.common.vr.view.NativeVRView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * native方式VR viewGroup
 */

public class NativeVRUtils {

    private static float passThrough(Activity activity, float value) {
        return value;
    }

    public static final float DEFAULT_ASPECT = 2.75f;
    /**
     * Tag set on the view in showNativeVr. findNativeVr looks the view up by this value, so both
     * must use this same constant.
     */
    private static final String TAG = "native_vr";

    /**
     * 是否可渲染成Native，缓存可用；同时非带看
     *
     * @param context context
     * @param url     url
     * @return true：可以渲染；false：不可以渲染
     */
    public static boolean isNativeRenderable(Context context, String url, ResultCallback listener) {
        VrLog.d("%s checkShowNativeVr url %s", "vr_cache", url);
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // The URL is decoded once so the substring checks below match percent-encoded query text.
        // The extra encoded "live=1" check also catches URLs that were encoded twice and so are
        // still encoded after one decode.
        url = URLDecoder.decode(url);
        //带看页面不走native渲染
        try {
            // Any of these substrings marks a live or realtime session, which always takes the
            // non-native path. An unsupported UTF-8 encoding is handled the same way.
            if (url.contains("realtime") || url.contains("live=1") || url.contains(URLEncoder.encode("live=1", "UTF-8")) || url.contains("loadingType=2")) {
                VrLog.d("%s checkShowNativeVr 带看不走native渲染", "vr_cache");
                return false;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return false;
        }
        if (url.contains("feedback")) {
            VrLog.d("%s checkShowNativeVr feedback不走native渲染", "vr_cache");
            return false;
        }
        //解析url中的workCode和index
        String workCodeFromUrl = NativeVRUtils.parseWorkCode(url);
        Integer panoIndexFromUrl = NativeVRUtils.parsePanoIndex(url);
        VrLog.d("%s checkShowNativeVr workCodeFromUrl = %s panoIndexFromUrl = %s", "vr_cache", workCodeFromUrl, panoIndexFromUrl);

        if (VrSdk.getAppHelper() == null) {
            return false;
        }
        // 从本地拿缓存配置
        VrCacheConfig cacheConfig = VrSdk.getAppHelper().loadVrCache(workCodeFromUrl, panoIndexFromUrl);
        // No stored cache for this work code and index means there is nothing to render natively.
        if (cacheConfig == null) {
            return false;
        }
        CacheSettingBean cacheSettingBean;
        try {
            cacheSettingBean = VrConfigManager.getInstance().getCacheSettingBean();
            // The in-memory bean is reused only when its work code appears in this URL. Otherwise
            // it is rebuilt from the stored JSON and written back to VrConfigManager, so a later
            // showNativeVr call reads the same bean.
            if (cacheSettingBean == null || cacheSettingBean.getData() == null || !url.contains(cacheSettingBean.getData().getWork_code())) {
                // 如果内存中没有值，从本地缓存配置解析
                Gson gson = new Gson();
                cacheSettingBean = gson.fromJson(cacheConfig.getConfigAsString(), CacheSettingBean.class);
                VrConfigManager.getInstance().setCacheSettingBean(context, cacheSettingBean);
            } else {
                VrLog.d("%s checkShowNativeVr 使用内存实例", "vr_cache");
            }
            if (cacheSettingBean == null) {
                VrLog.d("%s checkShowNativeVr cacheSettingBean is null", "vr_cache");
                return false;
            }
            boolean isNavive_render_enable = cacheSettingBean.getConfig().isNavive_render_enable();
            // When this config switch is off, the check stops here even if every image is cached.
            if (!isNavive_render_enable) {
                VrLog.d("%s checkShowNativeVr isNavive_render_enable = %s", "vr_cache", isNavive_render_enable);
                return false;
            }
            //判断数据是否合法
            CacheSettingBean.DataBean dataBean = cacheSettingBean.getData();
            if (dataBean == null) {
                VrLog.d("%s checkShowNativeVr DataBean is null", "vr_cache");
                return false;
            }
            // A bean whose work code is not in the URL falls through to the final false.
            if (url.contains(dataBean.getWork_code())) {
                //从内存中取数据
                VrInterceptor interceptor = VrConfigManager.getInstance().getInterceptor();
                CacheSettingBean.DataBean.CacheBean.PanoramaBean.ListBean listBean = interceptor.getListBean();
                CacheSettingBean.DataBean.InitialBean initialBean = interceptor.getInitialBean();
                CacheSettingBean.DataBean.InitialBean.QuaternionBean quaternionBean = initialBean.getQuaternion();
                if (listBean != null && initialBean != null && quaternionBean != null) {
                    String sourceUrl = listBean.getLeft();
                    String textureUrl = listBean.getRight();
                    String roomUrl = listBean.getBack();
                    String pathUrl = listBean.getFront();
                    String downloadUrl = listBean.getUp();
                    String coverUrl = listBean.getDown();
                    // The logo is turned off only for these six lookups and is turned back on
                    // right after them.
                    ImageCache.getInstance().setLogoEnabled(false);
                    Bitmap leftBitmap = ImageCache.getInstance().get(sourceUrl);
                    Bitmap rightBitmap = ImageCache.getInstance().get(textureUrl);
                    Bitmap backBitmap = ImageCache.getInstance().get(roomUrl);
                    Bitmap frontBitmap = ImageCache.getInstance().get(pathUrl);
                    Bitmap upBitmap = ImageCache.getInstance().get(downloadUrl);
                    Bitmap downBitmap = ImageCache.getInstance().get(coverUrl);
                    ImageCache.getInstance().setLogoEnabled(true);
                    // The page is renderable only when all six faces are already in the image
                    // cache. A single miss returns false.
                    if (leftBitmap != null
                            && rightBitmap != null
                            && frontBitmap != null
                            && backBitmap != null
                            && upBitmap != null
                            && downBitmap != null) {
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            VrLog.d("%s checkShowNativeVr error %s", "vr_cache", e.getMessage());
            return false;
        }
        return false;
    }

    public static void resetNativeVr(ViewGroup parentView) {
        NativeVRView nativeVrView = NativeVRUtils.findNativeVr(parentView);
        if (nativeVrView != null) {
            // Posts task 0 to the native view if one is attached, and does nothing otherwise.
            nativeVrView.postTask(0);
        }
    }

    /**
     * Searches the whole group for the view tagged in showNativeVr. It returns null for a null
     * group or when no such view was added. The cast expects whatever carries the tag to be a
     * NativeVRView.
     */
    public static NativeVRView findNativeVr(ViewGroup viewGroup) {
        if (viewGroup != null) {
            return (NativeVRView) viewGroup.findViewWithTag(TAG);
        }
        return null;
    }

    public static void pauseNativeVr(ViewGroup viewGroup) {
        NativeVRView nativeVR = NativeVRUtils.findNativeVr(viewGroup);
        if (nativeVR != null) {
            nativeVR.onPause();
        }
    }

    public static void resumeNativeVr(ViewGroup viewGroup) {
        NativeVRView nativeVR = NativeVRUtils.findNativeVr(viewGroup);
        if (nativeVR != null) {
            nativeVR.onResume();
        }
    }

    public static void releaseNativeVr(ViewGroup viewGroup) {
        NativeVRView nativeVR = NativeVRUtils.findNativeVr(viewGroup);
        if (nativeVR != null) {
            // Only cancels pending work on the view. The view stays in the container.
            nativeVR.cancelPendingTask();
        }
    }


    /**
     * Reads the pano_index query parameter as an integer. A missing or non-numeric value makes
     * parseInt throw, which yields null. For example, "?pano_index=3" gives 3, and "?pano_index=a"
     * or no parameter gives null.
     */
    public static Integer parsePanoIndex(String url) {
        Uri uri = Uri.parse(url);
        try {
            return Integer.parseInt(uri.getQueryParameter("pano_index"));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns the first path segment exactly 16 characters long, or null if there is none. For the
     * path "/vr/0123456789abcdef/view", the middle segment is returned. The empty segment produced
     * by the leading slash fails the length check and is skipped.
     */
    public static String parseWorkCode(String url) {
        Uri uri = Uri.parse(url);
        String path = uri.getPath();
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        String[] split = path.split("/");
        String workCode = null;
        for (String s : split) {
            if (s.length() == 16) {
                workCode = s;
                break;
            }
        }
        return workCode;
    }

    /**
     * 展示Native VR
     *
     * @param context
     * @param activity
     * @param parentView 承载Native VR的容器，为空时通知listener
     */
    public static void showNativeVr(Context context, Activity activity, ViewGroup parentView, NativeVRView.PanoramaListener listener) {
        // A missing container or activity is reported through onLoadStart. Most fallbacks below
        // use the same signal, except the silent returns for a missing interceptor or bean.
        if (parentView == null) {
            if (listener != null) {
                listener.onLoadStart();
            }
            return;
        }
        if (activity == null) {
            if (listener != null) {
                listener.onLoadStart();
            }
            return;
        }
        VrInterceptor vrInterceptor = VrConfigManager.getInstance().getInterceptor();
        CacheSettingBean cacheSettingBean = VrConfigManager.getInstance().getCacheSettingBean();
        if (vrInterceptor == null) {
            return;
        }
        if (cacheSettingBean == null) {
            return;
        }
        // When native rendering is disabled in the config, the method falls back through
        // onLoadStart and adds no view.
        if (!cacheSettingBean.getConfig().isNavive_render_enable()) {
            if (listener != null) {
                listener.onLoadStart();
            }
            return;
        }
        CacheSettingBean.DataBean.CacheBean.PanoramaBean.ListBean listBean = vrInterceptor.getListBean();
        CacheSettingBean.DataBean.InitialBean initialBean = vrInterceptor.getInitialBean();
        CacheSettingBean.DataBean.InitialBean.QuaternionBean quaternionBean = initialBean.getQuaternion();
        // Any missing face list, initial view or quaternion means no view is built, and the
        // listener is told through onLoadStart.
        if (listBean == null || initialBean == null || quaternionBean == null) {
            if (listener != null) {
                listener.onLoadStart();
            }
            return;
        }
        String urlL = listBean.getLeft();//left
        String urlR = listBean.getRight();//right
        String urlB = listBean.getBack();//back
        String urlF = listBean.getFront();//front
        String urlU = listBean.getUp();//up
        String urlD = listBean.getDown();//down
        // The initial latitude and longitude are passed as the minimum and maximum field of view.
        float minFov = (float) initialBean.getLatitude();
        float maxFov = (float) initialBean.getLongitude();
        // Face URLs go to builder setters with different names. Back goes to setDownloadUrl, left
        // to setTextureUrl, right to setSourceUrl, front to setPathUrl, up to setRoomUrl and down
        // to setCoverUrl. Quaternion x, y, z and w become yaw start, pitch start, yaw end and
        // pitch end. Keep this pairing when changing either side.
        GLSurfaceView nv_pano = new NativeVRView.Builder()
                .setDownloadUrl(urlB)
                .setTextureUrl(urlL)
                .setSourceUrl(urlR)
                .setPathUrl(urlF)
                .setRoomUrl(urlU)
                .setCoverUrl(urlD)
                .fieldOfView(initialBean.getFov())
                .setPosition(initialBean.getPosition())
                .setYawStart(quaternionBean.getX())
                .setPitchStart(quaternionBean.getY())
                .setYawEnd(quaternionBean.getZ())
                .setPitchEnd(quaternionBean.getW())
                .setMinFov(minFov)
                .setMaxFov(maxFov)
                .setListener(listener)
                .build(context);
        // The view fills the container, and index 0 places it behind any children already there.
        ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // Without this tag, findNativeVr and every helper built on it cannot reach the view.
        nv_pano.setTag(NativeVRUtils.TAG);
        parentView.addView(nv_pano, 0, layoutParams);
    }

    /**
     * 延时隐藏nativeVR
     */
    public static void hideDelayed(ViewGroup parentView) {
        // Hides the container after 400 ms, run from its own message queue. The delay runs even
        // when no native view is attached, and in that case only the visibility changes.
        parentView.postDelayed(new ViewHideRunnable(parentView), 400);
    }

    /**
     * 是否响应touch
     *
     * @param enableTouch
     */
    public static void setInteractive(ViewGroup parentView, boolean enableTouch) {
        // Has no effect until showNativeVr has added a native view to this container.
        NativeVRView nativeVR = findNativeVr(parentView);
        if (nativeVR != null) {
            nativeVR.setTouchEnabled(enableTouch);
        }
    }
}
