/*
 * Turns Chinese text into toneless lowercase pinyin with ICU, e.g. "北京" to "beijing", using one
 * transliterator built on first use.
 */
package com.renrerio.market.haier.tv.utils;

import android.icu.text.Transliterator;
import android.text.TextUtils;

import java.util.Locale;

/**
 * 汉字转拼音（小区列表按首字母排序用）
 */
public class PinyinUtils {

    private static Transliterator transliterator;

    /**
     * 汉字转成不带声调的拼音，非汉字原样保留；空串返回 ""
     */
    public static String getPingYin(String inputString) {
        if (TextUtils.isEmpty(inputString)) {
            return "";
        }
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        // Han-Latin spaces the syllables and adds tones, Latin-ASCII strips the tones; Locale.ROOT
        // keeps lowercasing the same in every device locale.
        return transliterator.transliterate(inputString).replace(" ", "").toLowerCase(Locale.ROOT);
    }
}
