/*
 * Input filter that caps text length, turns a leading "." into "0." and stops input once two
 * digits follow the decimal point.
 */
package com.renrerio.market.haier.tv.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

import com.renrerio.market.lib.utils.JSHUtils;

public class MaxTextLengthFilterUtils implements InputFilter {

    private int mMaxLength;
    Context mContext;

    public MaxTextLengthFilterUtils(Context context, int max) {
        mContext = context;
        mMaxLength = max;
    }

    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        // keep is how many new characters fit: with max 5 and dest "123", inserting with nothing
        // replaced gives 5 - 3 = 2.
        int keep = mMaxLength - (dest.length() - (dend - dstart));
        //输入的首字符为"." 则在字符串前拼接"0"
        if (source.equals(".") && dest.toString().length() == 0) {
            return "0.";
        }
        //输入金额保留两位小数以后，不允许再次输入
        if (dest.toString().contains(".")) {
            int index = dest.toString().indexOf(".");
            String temp = dest.toString().substring(index);
            // temp starts at the dot, so length 3 means two decimals, as ".34" in "12.34"; the new
            // text is then dropped.
            if (temp.length() == 3) {
                return "";
            }
        }
        /**
         * 超过了mMaxLength标识的长度则提示，并只保留允许的部分
         */
        if (keep < end - start) {
            JSHUtils.showToast("最多输入" + mMaxLength + "位");
        }

        // Returns "" to reject, null to accept source as is, or the first keep characters: typing
        // "456" with keep 2 inserts "45".
        if (keep <= 0) {
            return "";
        } else if (keep >= end - start) {
            return null;
        } else {
            return source.subSequence(start, start + keep);
        }
    }

}
