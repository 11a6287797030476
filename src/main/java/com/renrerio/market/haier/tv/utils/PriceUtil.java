/*
 * Formats and rounds money amounts to two decimals, as text with or without thousands grouping, or
 * as a double.
 */
package com.renrerio.market.haier.tv.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class PriceUtil {

    /**
     * 格式化金额,不足两位 小数点后补零
     */
    public static String formatPrice(double price) {
        // The pattern groups by three and always shows two decimals: 1234.5 gives "1,234.50"; the
        // separators follow the default locale.
        DecimalFormat df = new DecimalFormat(",##0.00");
        return df.format(price);
    }

    /**
     * 格式化金额,不足两位 小数点后补零
     */
    public static String formatPrice(String price) {
        DecimalFormat df = new DecimalFormat(",##0.00");
        String temp = price;
        // Null or empty text gives "0.00"; non-numeric text makes Double.parseDouble throw
        // NumberFormatException.
        if (TextUtils.isEmpty(temp)) {
            temp = "0.00";
        } else {
            temp = df.format(Double.parseDouble(temp));
        }

        return temp;
    }

    public static String formatPriceDecimalTwo(double price) {
        // No grouping here: 1234.5 gives "1234.50".
        DecimalFormat df = new DecimalFormat("###0.00");
        return df.format(price);
    }

    /**
     * 格式化金额,不足两位 小数点后补零
     */
    public static String formatPriceDecimalTwo(String price) {
        DecimalFormat df = new DecimalFormat("###0.00");
        String temp = price;
        if (TextUtils.isEmpty(temp)) {
            temp = "0.00";
        } else {
            temp = df.format(Double.parseDouble(temp));
        }

        return temp;
    }

    /**
     * 保留小数点后两位有效数字,四舍五入
     * @param price 格式化数据
     */
    public static double formatDouble2(double price){
        // new BigDecimal(double) uses the exact binary value, so 1.005, stored just below, rounds
        // to 1.0. formatDouble2Str's BigDecimal.valueOf starts from "1.005" and rounds to 1.01.
        BigDecimal bg = new BigDecimal(price).setScale(2, BigDecimal.ROUND_HALF_UP);
        double pricTemp = bg.doubleValue();
        return pricTemp;
    }

    /**
     * 保留小数点后两位有效数字,四舍五入, 并添加","表示千位
     * @param price 格式化数据
     */
    public static String formatDouble2Str(double price){
        BigDecimal bg = BigDecimal.valueOf(price).setScale(2, BigDecimal.ROUND_HALF_UP);
        String pricTemp = formatPrice(bg.doubleValue());
        return pricTemp;
    }
}
