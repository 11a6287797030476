/*
 * Holds small UI helpers. One hides the soft keyboard for an Activity. One finds an image's
 * average color asynchronously through Glide and returns it via a callback. One draws the current
 * window into a new bitmap. The helpers share no state; the color result arrives later through
 * OnCommCallBackListener with CODE_BITMAP_RGB.
 */
package com.renrerio.market.haier.tv.index.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * 工具方法：隐藏键盘、取图片主色、截屏
 */
public class XUtil {

    /**
     * 取图片颜色的回调码
     */
    public static final int CODE_BITMAP_RGB = 2222;

    /**
     * code says which result is delivered, obj carries the value, and needNotify is passed through
     * to the listener.
     */
    public interface OnCommCallBackListener {
        void onCall(int code, Object obj, boolean needNotify);
    }

    public static void hideKeyBoard(Context context) {
        // A non-Activity context has no window to take a token from, so nothing is hidden.
        if (!(context instanceof Activity)) {
            return;
        }
        View view = ((Activity) context).getCurrentFocus();
        // With no focused view, the decor view still provides the window token the input method
        // manager needs.
        if (view == null) {
            view = ((Activity) context).getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 取图片的平均颜色，通过 onCall(2222, 颜色, true) 返回
     */
    public static void setBitmapRgb(Context context, String url, final OnCommCallBackListener listener) {
        // An empty URL or missing listener ends the call with no callback at all.
        if (TextUtils.isEmpty(url) || listener == null) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }
        Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // Scaling to 1x1 with filtering blends the pixels into one, so that single pixel's
                // ARGB int acts as the average color.
                int color = Bitmap.createScaledBitmap(resource, 1, 1, true).getPixel(0, 0);
                listener.onCall(CODE_BITMAP_RGB, color, true);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    /**
     * 截取当前界面
     */
    public static Bitmap takeScreenShot(Activity activity) {
        View view = activity.getWindow().getDecorView();
        // Before layout the decor view is 0x0 and a bitmap cannot be created at that size, so null
        // is returned.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // The bitmap is full ARGB_8888 at the window's pixel size; a 1920x1080 window takes about
        // 8 MB.
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
