/*
 * Collects image addresses from HTML text and makes images in a loaded page call back to a named
 * script bridge object when clicked.
 */
package com.renrerio.market.haier.tv.utils.webview;

import android.text.TextUtils;

import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 网页图片：取出 html 中的图片地址；给页面中的图片加上点击事件，点击时调用 java 对象的 openImage(src)
 */
public class JSUtils {

    /**
     * Captures a quoted src inside an img tag; e.g. <img class="a" src='x.png'> yields x.png,
     * while an unquoted src is not matched and null html gives an empty array.
     */
    private static final Pattern IMG_SRC = Pattern.compile("<img[^>]*?\\ssrc\\s*=\\s*['\"]([^'\"]+)['\"]", Pattern.CASE_INSENSITIVE);

    public static String[] returnImageUrlsFromHtml(String html) {
        List<String> imageUrls = new ArrayList<>();
        if (!TextUtils.isEmpty(html)) {
            Matcher matcher = IMG_SRC.matcher(html);
            while (matcher.find()) {
                imageUrls.add(matcher.group(1));
            }
        }
        return imageUrls.toArray(new String[0]);
    }

    public static void setWebImageClick(WebView view, String javaObjName) {
        String js = "javascript:(function(){"
                + "var imgs = document.getElementsByTagName('img');"
                + "for (var i = 0; i < imgs.length; i++) {"
                + "imgs[i].onclick = function() { window." + javaObjName + ".openImage(this.src); };"
                + "}"
                + "})()";
        // Only img elements present when this runs get a handler, so call it after the page has
        // loaded; javaObjName must match the name the bridge was added under.
        view.loadUrl(js);
    }
}
