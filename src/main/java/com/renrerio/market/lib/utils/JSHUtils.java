/*
 * Collects static helpers used across the app: toasts, a JSON trace string for requests, network
 * checks, price and size text, image-service URL suffixes, local download paths and free space,
 * bitmap drawing, device and screen facts, manual text wrapping, and saving images to the system
 * album. No state is kept between calls apart from the constant pattern and the shared input
 * filter. Download paths go from getDirPath through a Configurations lookup to getStoragePath.
 * Both image-saving paths end in saveBitmapToAlbum, which reports the outcome with a toast.
 */
package com.renrerio.market.lib.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.StatFs;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.renrerio.market.lib.GlobalUtils;
import com.renrerio.market.lib.request.Params;

import java.io.File;
import java.math.BigDecimal;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 常用工具：提示、网络、价格、图片地址、下载目录、设备信息等
 */
public class JSHUtils {

    /** 离线下载目录选择外置存储（Configurations.setUseStorage） */
    private static final String STORAGE_EXTERNAL = "ex";
    /** 系统时间早于此时间视为未校准 */
    private static final long MIN_SYSTEM_TIME = 1546300800000L; // 2019-01-01

    /**
     * Captures the quoted src value of each img tag, in single or double quotes; the lazy [^>]*?
     * keeps the match inside one tag, and group 1 is the address. An unquoted src value is not
     * matched.
     */
    private static final Pattern IMG_SRC = Pattern.compile("<img[^>]*?\\ssrc\\s*=\\s*['\"]([^'\"]+)['\"]",
            Pattern.CASE_INSENSITIVE);

    /** 输入框过滤表情等符号 */
    public static InputFilter EditinputFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Returning null tells the framework to keep the typed text unchanged; otherwise the
            // returned text is the input with the matching chars removed, so typing or pasting
            // "ab" plus one emoji inserts only "ab".
            StringBuilder sb = new StringBuilder();
            boolean filtered = false;
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                // Each half of a surrogate pair tests true, so both halves of a supplementary
                // character, such as most emoji, are dropped together. The replacement is a plain
                // String, so any spans in the source are not carried over.
                if (Character.isSurrogate(c) || Character.getType(c) == Character.OTHER_SYMBOL) {
                    filtered = true;
                } else {
                    sb.append(c);
                }
            }
            return filtered ? sb.toString() : null;
        }
    };

    public static void showToast(String msg) {
        // Uses the context returned by GlobalUtils.getApplication(), so it can be called where no
        // Activity is at hand.
        showToast(GlobalUtils.getApplication(), msg);
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 请求的追踪信息：页面编码（WebCodeConsts）、类名、方法名
     */
    public static String toJson(String webCode, String className, String methodName) {
        // LinkedHashMap keeps insertion order, so the JSON always lists the Params.CODE_WEB key
        // first, then className, then methodName.
        Map<String, String> map = new LinkedHashMap<>();
        map.put(Params.CODE_WEB, webCode);
        map.put("className", className);
        map.put("methodName", methodName);
        return new Gson().toJson(map);
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, and both checks treat that
        // as not connected.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Only the active network counts: when Wi-Fi and mobile data are both up, the result
        // follows whichever one the system reports as active.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 价格：两位小数，如 1999.00（界面按小数点拆成整数、小数两部分显示）
     */
    public static String parsePrice(double price) {
        // Locale.US fixes '.' as the decimal separator, so splitting on the point works in any
        // device locale; for example, 1999.5 gives "1999.50" and 3 gives "3.00".
        return String.format(Locale.US, "%.2f", price);
    }

    /**
     * Pad 价格：¥1999.00
     */
    public static String getPadPrice(double price) {
        return "¥" + parsePrice(price);
    }

    /**
     * 可编辑的价格文本：最多两位小数，不带多余的 0，如 1999、1999.5
     */
    public static String parsePriceText(double price) {
        // Passing through parsePrice rounds to two places before trimming: 1999.456 gives
        // "1999.46", and 1999.5 becomes "1999.50" and then "1999.5". toPlainString keeps 2000 as
        // "2000" instead of the "2E+3" that stripTrailingZeros alone would give.
        return new BigDecimal(parsePrice(price)).stripTrailingZeros().toPlainString();
    }

    /**
     * 尺寸、重量：不带多余的 0，如 60、60.5
     */
    public static String parseWeight(double value) {
        // BigDecimal.valueOf uses the double's shortest decimal text, so 60.5 stays 60.5 without a
        // long binary expansion, and 60.0 becomes "60". No rounding takes place.
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }

    /**
     * 图片地址按宽度缩放（图片服务的 imageView2 参数）
     */
    public static String convertImgUrlZm(String url, int width) {
        // For example, "a.jpg" with width 300 becomes "a.jpg?imageView2/2/w/300".
        return appendImageQuery(url, "imageView2/2/w/" + width);
    }

    /**
     * 图片地址限定长边尺寸（图片服务的 imageView2 参数）
     */
    public static String convertImgUrlSi(String url, int size) {
        return appendImageQuery(url, "imageView2/0/w/" + size + "/h/" + size);
    }

    private static String appendImageQuery(String url, String query) {
        // An address that already has a query string comes back unchanged, so existing parameters,
        // including an earlier size suffix, are never doubled. Null or empty input is returned as
        // is.
        if (TextUtils.isEmpty(url) || url.contains("?")) {
            return url;
        }
        return url + "?" + query;
    }

    /**
     * 下载文件的本地文件名：地址的 MD5 加原扩展名
     */
    public static String generalFileName(String url) {
        // Null is treated as the empty string, so the method does not throw on it.
        if (url == null) {
            url = "";
        }
        // Query and fragment are cut off only to find the extension, while the hash covers the
        // whole address, so URLs that differ only in their query get different names. For example,
        // "a/b/photo.png?x=1" gives the MD5 of the full string plus ".png". A last segment with no
        // dot gives no extension, and a dot in a directory name is ignored.
        String path = url.split("[?#]")[0];
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return md5(url) + (dot >= 0 ? name.substring(dot) : "");
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0..255, so each byte prints as exactly two
                // lowercase hex digits, giving 32 characters for the 16-byte digest.
                sb.append(String.format(Locale.US, "%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            // Every Java platform must support both MD5 and UTF-8, so this path is not expected;
            // it is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 离线下载目录：所选存储（内置 / 外置）下的 name 目录，不存在时创建
     */
    public static String getDirPath(Context context, String name) {
        String root = null;
        // Removable storage is tried only for the "ex" setting. If that storage is absent, the
        // code falls back to the primary external files directory, and then to internal storage.
        if (STORAGE_EXTERNAL.equals(Configurations.getUseStorage(context))) {
            root = getStoragePath(context, true);
        }
        if (root == null) {
            root = getStoragePath(context, false);
        }
        File dir = new File(root, name);
        // mkdirs also creates missing parent directories and does nothing when the directory
        // already exists.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * 存储根目录：removable 为 true 时为外置存储（没有时返回 null），否则为内置存储
     */
    public static String getStoragePath(Context context, boolean removable) {
        // getExternalFilesDirs returns the app's own directory on each storage volume, primary
        // first; an entry can be null when its volume is unavailable, which is why each index is
        // null-checked.
        File[] dirs = ContextCompat.getExternalFilesDirs(context, null);
        if (removable) {
            return dirs.length > 1 && dirs[1] != null ? dirs[1].getAbsolutePath() : null;
        }
        // When the primary external directory is unusable, internal app storage is used, so the
        // non-removable case never returns null.
        return dirs.length > 0 && dirs[0] != null ? dirs[0].getAbsolutePath() : context.getFilesDir().getAbsolutePath();
    }

    public static long getAvailableSpace(String path) {
        // A null or missing path reports 0 bytes free instead of being passed to StatFs.
        if (path == null || !new File(path).exists()) {
            return 0;
        }
        return new StatFs(path).getAvailableBytes();
    }

    public static String convertSpace2Str(long bytes) {
        // Thresholds are powers of 1024: 1536 bytes gives "1.50KB", 1048576 gives "1.00MB", and
        // anything under 1024 prints raw, such as "512B".
        if (bytes >= 1L << 30) {
            return String.format(Locale.US, "%.2fGB", bytes / (double) (1L << 30));
        } else if (bytes >= 1L << 20) {
            return String.format(Locale.US, "%.2fMB", bytes / (double) (1L << 20));
        } else if (bytes >= 1L << 10) {
            return String.format(Locale.US, "%.2fKB", bytes / (double) (1L << 10));
        }
        return bytes + "B";
    }

    /**
     * 删除或更新文件后通知媒体库
     */
    public static void updateFileFromDatabase(Context context, File file) {
        // The scanner broadcast carries the file URI so the media index re-reads that one path.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }

    /**
     * 是否有内容（非 null、非空白、非 "null"）：调用处以 true 表示有值
     */
    public static boolean FindNull(String str) {
        // Surrounding whitespace is trimmed first, so "  null  " and "   " both return false.
        return !(str == null || str.trim().length() == 0 || "null".equals(str.trim()));
    }

    public static Drawable getGradientDrawable(Context context) {
        // Default pair of colors; the first one is drawn at the top.
        return getGradientDrawable(context, new int[]{0xFF541B86, 0xFF171040});
    }

    public static Drawable getGradientDrawable(Context context, int[] colors) {
        return new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
    }

    /**
     * 图片倒影：竖直翻转并由上到下渐隐
     */
    public static Bitmap createReflection(ImageView imageView, int width, int height) {
        // The reflection is built from a fresh copy of the drawable, so the ImageView's own bitmap
        // is never modified. The method returns null when the view has no drawable.
        Bitmap src = drawableToBitmap(imageView.getDrawable());
        if (src == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        // preScale(1, -1) mirrors about the horizontal axis, so createBitmap with this matrix
        // yields the scaled image upside down.
        matrix.preScale(1, -1);
        Bitmap scaled = Bitmap.createScaledBitmap(src, width, height, true);
        Bitmap flipped = Bitmap.createBitmap(scaled, 0, 0, width, height, matrix, false);
        Bitmap reflection = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(reflection);
        canvas.drawBitmap(flipped, 0, 0, null);
        Paint paint = new Paint();
        // The gradient's alpha falls from its top value to zero at the bottom. With DST_IN, the
        // drawn rectangle keeps the flipped image only as opaque as the gradient, so the
        // reflection fades out going down.
        paint.setShader(new LinearGradient(0, 0, 0, height, 0x70ffffff, 0x00ffffff, Shader.TileMode.CLAMP));
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawRect(0, 0, width, height, paint);
        return reflection;
    }

    /**
     * 画到一张新位图上（调用方用完会 recycle，不能交出 drawable 自己的位图）
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        // Drawables without an intrinsic size report -1, so Math.max raises each side to at least
        // 1 and createBitmap never gets a non-positive size.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Bounds covering the whole canvas make the drawable fill the new bitmap.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * ListView 高度设为全部子项高度之和（嵌在滚动视图中时用）
     */
    public static void setListViewBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row view is created fresh without a recycled view. measure(0, 0) is UNSPECIFIED
            // on both axes, so each row reports its natural height.
            View item = adapter.getView(i, null, listView);
            item.measure(0, 0);
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // n rows need n - 1 dividers: three 100 px rows with a 2 px divider give 304. Math.max
        // keeps an empty adapter at a height of 0.
        params.height = totalHeight + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }

    /**
     * 模拟按键（防止电视进入待机），需在子线程调用
     */
    public static void sendKeyEvent(Context context, int keyCode) {
        try {
            // sendKeyDownUpSync waits until the event is handled. Any exception is logged and
            // swallowed, so the caller never sees a failure.
            new Instrumentation().sendKeyDownUpSync(keyCode);
        } catch (Exception e) {
            LogUtils.e("sendKeyEvent: " + e.getMessage());
        }
    }

    /**
     * Reads ANDROID_ID from secure settings; on newer Android versions the value differs per
     * signing key and user.
     */
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 设备号：网卡的 MAC 地址，取不到时为空（JSHApplication 再用随机 UUID）
     */
    public static String getDeviceId() {
        try {
            // Takes the first non-loopback interface that has a hardware address, in the order the
            // system enumerates them. Each byte prints as two uppercase hex digits with no
            // separators, so a six-byte address gives 12 characters.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = networkInterface.getHardwareAddress();
                if (networkInterface.isLoopback() || mac == null || mac.length == 0) {
                    continue;
                }
                StringBuilder deviceId = new StringBuilder();
                for (byte b : mac) {
                    deviceId.append(String.format(Locale.US, "%02X", b));
                }
                return deviceId.toString();
            }
        } catch (Exception e) {
            // Any failure, including a null interface enumeration passed to Collections.list, ends
            // with the empty string.
            LogUtils.e("getDeviceId: " + e.getMessage());
        }
        return "";
    }

    /**
     * 图文详情（html）中全部图片的地址
     */
    public static ArrayList<String> getImageUrlsFromXml(String xml) {
        ArrayList<String> urls = new ArrayList<>();
        if (xml == null) {
            return urls;
        }
        Matcher matcher = IMG_SRC.matcher(xml);
        // Every match is added in document order, duplicates included.
        while (matcher.find()) {
            urls.add(matcher.group(1));
        }
        return urls;
    }

    /**
     * 检查系统时间：早于 2019-01-01 时提示设置时间（时间不对时 https 请求会失败）
     */
    public static boolean isDateOneBigger() {
        boolean bigger = Calendar.getInstance().getTimeInMillis() > MIN_SYSTEM_TIME;
        if (!bigger) {
            showToast("系统时间不正确，请先设置正确的日期和时间");
        }
        return bigger;
    }

    public static boolean isApplicationBroughtToBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // getRunningAppProcesses can return null. That case, and not finding this package's
        // process, both count as not in the background.
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.processName.equals(context.getPackageName())) {
                // Any importance other than FOREGROUND, such as VISIBLE, counts as background.
                return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    public static int[] getRealScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        // getRealSize includes the area used by system decorations. The result is {width, height}
        // in pixels for the current orientation.
        wm.getDefaultDisplay().getRealSize(point);
        return new int[]{point.x, point.y};
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // 0 stands for a failed package lookup.
            return 0;
        }
    }

    /**
     * 按 TextView 的宽度手动换行
     */
    public static String autoSplitText(TextView textView) {
        String rawText = textView.getText().toString();
        Paint paint = textView.getPaint();
        // Before layout, getWidth() is 0, so text measured that early comes back unwrapped.
        float width = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        if (width <= 0) {
            return rawText;
        }
        StringBuilder sb = new StringBuilder();
        // Carriage returns are removed and existing line breaks kept, and each piece is wrapped on
        // its own.
        String[] lines = rawText.replaceAll("\r", "").split("\n");
        for (int i = 0; i < lines.length; i++) {
            float lineWidth = 0;
            for (char c : lines[i].toCharArray()) {
                float charWidth = paint.measureText(String.valueOf(c));
                // A break goes before the char that would overflow, but never at the start of a
                // line, so a char wider than the view still gets a line of its own. With width 100
                // and 30 px chars, three fit per line, since a fourth would reach 120.
                if (lineWidth + charWidth > width && lineWidth > 0) {
                    sb.append("\n");
                    lineWidth = 0;
                }
                sb.append(c);
                lineWidth += charWidth;
            }
            // Original breaks go back between pieces, with none added after the last piece.
            if (i < lines.length - 1) {
                sb.append("\n");
            }
        }
        return sb.toString();
    }

    public static void enableWebViewScrollBar(View webView, boolean enable) {
        webView.setVerticalScrollBarEnabled(enable);
        webView.setHorizontalScrollBarEnabled(enable);
    }

    /**
     * 下载网络图片保存到相册
     */
    public static void saveImageUrlToFile(Activity activity, String url) {
        // Glide.with(activity) ties the request to the activity's lifecycle; the callbacks then
        // save the bitmap or report failure with a toast.
        Glide.with(activity).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                saveBitmapToAlbum(activity, resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                showToast(activity, "图片保存失败");
            }

            // Nothing is released here because the bitmap is used only inside onResourceReady and
            // never kept.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    /**
     * base64 图片（可带 data:image/...;base64, 前缀）保存到相册
     */
    public static void saveBase64ToFile(Activity activity, String base64) {
        // With no comma, indexOf gives -1, and +1 turns that into 0, so the whole string is
        // decoded. With a data: prefix, only the part after the first comma is used.
        String data = base64.substring(base64.indexOf(',') + 1);
        byte[] bytes = Base64.decode(data, Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // decodeByteArray returns null when the bytes are not a decodable image.
        if (bitmap == null) {
            showToast(activity, "图片保存失败");
            return;
        }
        saveBitmapToAlbum(activity, bitmap);
    }

    private static void saveBitmapToAlbum(Context context, Bitmap bitmap) {
        // insertImage returns the new content URI as a string, or null on failure; the title is
        // built from the current time in milliseconds.
        String uri = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                "IMG_" + System.currentTimeMillis(), null);
        showToast(context, uri != null ? "图片已保存到相册" : "图片保存失败");
    }
}
