/*
 * Adds up per-character widths from the given paint to get a string's drawn width.
 */
package com.renrerio.market.lib.view.textview;

import android.graphics.Paint;

/**
 * 文本绘制相关工具类方法
 * 获取需要的文字所占的宽度
 */
public class PaintUtils
{
    /**
     * 获得字符串所占用的宽度 返回字符串所占用的宽度
     *
     * @param msg   字符串
     */
    public static int getTheTextNeedWidth(Paint paint, String msg)
    {
        int result = 0;
        int len = msg.length();
        float[] widths = new float[len];
        paint.getTextWidths(msg, widths);
        for (int j = 0; j < len; j++)
        {
            // Each float is added to the int and the sum is truncated every step: widths 3.6 and
            // 4.7 give 3, then 7, not 8.3.
            result += widths[j];
        }
        return result;
    }
}
