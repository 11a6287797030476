/*
 * Reports whether a string contains an emoji or symbol character by walking its code points.
 */
package com.renrerio.market.haier.tv.utils;

import android.text.TextUtils;

/**
 * 表情符号检查
 */
public class EmojiUtil {

    /**
     * 输入内容的表情符号检查：含有表情符号时返回 true（调用方据此提示“请检查输入内容是否含有表情符号”）
     */
    public static boolean noContainsEmoji(String text) {
        // Null or empty text contains no emoji, so the answer is false.
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        for (int i = 0; i < text.length(); ) {
            int codePoint = text.codePointAt(i);
            if (isEmoji(codePoint)) {
                return true;
            }
            // Steps by code point so a two-char surrogate pair, e.g. U+1F600, is tested once as
            // one value.
            i += Character.charCount(codePoint);
        }
        return false;
    }

    private static boolean isEmoji(int codePoint) {
        return (codePoint >= 0x1F000 && codePoint <= 0x1FAFF)   // 表情、符号与象形文字
                || (codePoint >= 0x2600 && codePoint <= 0x27BF) // 杂项符号、装饰符号
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF) // 箭头、星形等符号
                || codePoint == 0xFE0F || codePoint == 0x200D;  // 表情变体选择符、连接符
    }
}
