/*
 * Checks JSHUtils' price, image-URL, file-name, HTML and storage helpers. It runs under
 * Robolectric because getStoragePath and getDirPath need an application context. The tests do not
 * depend on each other. The one that changes the default Locale restores it in finally, so later
 * tests in the same JVM keep their locale.
 */
package com.renrerio.market.lib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.Locale;

/** The rules the product, news and download screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class JSHUtilsTest {

    @Test
    public void pricesAlwaysSplitIntoYuanAndTwoDecimalsWhateverTheLocale() {
        Locale locale = Locale.getDefault();
        // GERMANY uses a comma as its decimal separator. Any formatting that followed the default
        // locale would give 1999,00 and break the callers' split on '.'.
        Locale.setDefault(Locale.GERMANY);
        try {
            // the price cells split parsePrice on "." into the big and the small part
            assertEquals("1999.00", JSHUtils.parsePrice(1999));
            assertEquals("12999.90", JSHUtils.parsePrice(12999.9));
            // 0.675 is shown as 0.68: always two decimals, with the third digit rounded up here.
            assertEquals("0.68", JSHUtils.parsePrice(0.675));
            assertEquals("¥3580.50", JSHUtils.getPadPrice(3580.5));
            // the editable real-price box and the package sizes carry no useless zeros
            assertEquals("1999", JSHUtils.parsePriceText(1999.0));
            assertEquals("1999.5", JSHUtils.parsePriceText(1999.5));
            assertEquals("60", JSHUtils.parseWeight(60.0));
            assertEquals("60.25", JSHUtils.parseWeight(60.25));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void imageUrlsAskTheImageServiceForTheSizeOnce() {
        assertEquals("https://img.example/p/1.jpg?imageView2/2/w/400",
                JSHUtils.convertImgUrlZm("https://img.example/p/1.jpg", 400));
        // convertImgUrlSi asks for both width and height with mode 0, while convertImgUrlZm asks
        // only for a width with mode 2.
        assertEquals("https://img.example/p/1.jpg?imageView2/0/w/750/h/750",
                JSHUtils.convertImgUrlSi("https://img.example/p/1.jpg", 750));
        // an address that already has its parameters, or none at all, is left alone
        assertEquals("https://img.example/p/1.jpg?imageView2/2/w/1000",
                JSHUtils.convertImgUrlZm("https://img.example/p/1.jpg?imageView2/2/w/1000", 400));
        assertEquals("", JSHUtils.convertImgUrlZm("", 400));
    }

    @Test
    public void downloadedFilesGetOneStableNameEachWithTheirExtension() {
        String a = JSHUtils.generalFileName("https://img.example/a/poster.jpg?imageView2/2/w/400");
        assertEquals(a, JSHUtils.generalFileName("https://img.example/a/poster.jpg?imageView2/2/w/400"));
        // The name is 32 lowercase hex digits derived from the whole URL, followed by the
        // extension of its path. The query after the extension is not taken into the extension.
        assertTrue(a, a.matches("[0-9a-f]{32}\\.jpg"));
        assertNotEquals(a, JSHUtils.generalFileName("https://img.example/b/poster.jpg?imageView2/2/w/400"));
        // A path without an extension gives the bare 32 digits, with no trailing dot.
        assertTrue(JSHUtils.generalFileName("https://video.example/v/123").matches("[0-9a-f]{32}"));
    }

    @Test
    public void imageAddressesAreReadOutOfTheDetailHtmlInOrder() {
        String html = "<p>intro</p><img class=\"a\" src=\"https://img.example/1.jpg\"/>"
                + "<a href=\"https://x.example/\">link</a><IMG SRC='https://img.example/2.png'>";
        // Matching ignores the case of IMG and SRC, accepts both double and single quotes, skips
        // other tags' href, and keeps the order of the document.
        assertEquals(Arrays.asList("https://img.example/1.jpg", "https://img.example/2.png"),
                JSHUtils.getImageUrlsFromXml(html));
        // Null HTML gives an empty list, not null.
        assertTrue(JSHUtils.getImageUrlsFromXml(null).isEmpty());
    }

    @Test
    public void offlineDownloadsGoToTheChosenStorage() {
        Context context = RuntimeEnvironment.getApplication();
        String internal = JSHUtils.getStoragePath(context, false);

        // With "in", getDirPath creates the directory under internal storage, which is what
        // isDirectory confirms.
        Configurations.setUseStorage(context, "in");
        File dir = new File(JSHUtils.getDirPath(context, "image_cache/shop_introduce"));
        assertTrue(dir.isDirectory());
        assertEquals(new File(internal, "image_cache/shop_introduce"), dir);

        // no removable storage on this device: the external choice falls back to the internal one
        Configurations.setUseStorage(context, "ex");
        assertEquals(null, JSHUtils.getStoragePath(context, true));
        // getDirPath still returns the same internal directory rather than null, so callers need
        // no null check.
        assertEquals(dir.getAbsolutePath(), JSHUtils.getDirPath(context, "image_cache/shop_introduce"));
    }

    @Test
    public void findNullIsTrueForAValueAndFalseForTheBackendsEmptyOnes() {
        // its callers show a field when FindNull holds ("请选择实景图片" when it does not)
        assertFalse(JSHUtils.FindNull(null));
        // Blank text and the literal string "null" both count as empty.
        assertFalse(JSHUtils.FindNull("  "));
        assertFalse(JSHUtils.FindNull("null"));
        assertTrue(JSHUtils.FindNull("3室2厅"));
    }
}
