/*
 * Rejects any typed or pasted text that contains a character matched by the symbol pattern and
 * shows a toast instead.
 */
package com.renrerio.market.haier.tv.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

import com.renrerio.market.lib.utils.JSHUtils;

import java.util.regex.Pattern;

/**
 * 输入框过滤表情符号
 */
public class EmojInputFilter implements InputFilter {

    private static final Pattern EMOJI = Pattern.compile("[\\ud83c\\udc00-\\ud83c\\udfff]|[\\ud83d\\udc00-\\ud83d\\udfff]|[\\ud83e\\udc00-\\ud83e\\udfff]|[\\u2600-\\u27ff]",
            Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

    private Context context;

    public EmojInputFilter(Context context) {
        this.context = context;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Only the new chunk is checked; returning "" drops all of it, e.g. pasting "ab" plus one
        // emoji inserts nothing, while null keeps the input as typed.
        if (EMOJI.matcher(source.subSequence(start, end)).find()) {
            JSHUtils.showToast(context, "不支持输入表情");
            return "";
        }
        return null;
    }
}
