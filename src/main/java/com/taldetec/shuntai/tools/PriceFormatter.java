/*
 * Formats prices as two-decimal strings and as styled spans. The input is cleaned of a leading "¥"
 * or "￥", parsed as a double and formatted through formatTwoDecimals. The span builders can append
 * "/unit" with the C4 color and a small dp size, and the Yuan variants also add a "¥" prefix.
 * Parse failures are swallowed, so the original text is returned unformatted.
 */
package com.taldetec.shuntai.tools;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.app.MyApp;

import java.text.DecimalFormat;

public class PriceFormatter{

    public static SpannableStringBuilder buildPriceSpan(double price, String unit, boolean needShow) {
        String priceStr = price+"";
        return buildStyledPriceSpan(priceStr, unit, needShow, 0);
    }

    /**
     * The builder starts as the raw text, so a parse failure returns it unstyled. A null string
     * gives an empty builder, because the trim error is caught. For example, " ¥12.5" with unit
     * "kg" becomes "12.50/kg", with the span on "/kg" from index 5 to 8.
     */
    public static SpannableStringBuilder buildStyledPriceSpan(String priceStr, String unit, boolean needShow, int unitSize) {
        SpannableStringBuilder builder;
        if (TextUtils.isEmpty(priceStr)) {
            builder = new SpannableStringBuilder("");
        }else {
            builder = new SpannableStringBuilder(priceStr);
        }
        try {
            priceStr = priceStr.trim();
            //数据清洗，去掉原来带有的货币单位
            if(priceStr.startsWith("￥") || priceStr.startsWith("¥")){
                priceStr = priceStr.substring(1).trim();
            }
            double price = Double.parseDouble(priceStr);
            priceStr = formatTwoDecimals(price);
            builder = new SpannableStringBuilder(priceStr);
            if (!TextUtils.isEmpty(unit) && needShow) {
                priceStr += "/"+unit;
                builder = new SpannableStringBuilder(priceStr);

                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(MyApp.getContext().getColor(R.color.C4));
                builder.setSpan(foregroundColorSpan, priceStr.indexOf("/"), priceStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                int mUnitSize = unitSize;
                // A unitSize of 0 means use the default of 11. The true flag passed to
                // AbsoluteSizeSpan makes the size density-independent pixels.
                if(mUnitSize == 0)mUnitSize = 11;
                //末尾单位默认11号字体显示
                AbsoluteSizeSpan sizeSpan1 = new AbsoluteSizeSpan(mUnitSize, true);
                builder.setSpan(sizeSpan1, priceStr.indexOf("/"), priceStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }catch (Exception e){
        }
        return builder;
    }

    public static String formatMoney(double price){
        return formatTwoDecimals(price);
    }

    /**
     * Does not trim. Strings that fail to parse are returned as given, currency sign included.
     */
    public static String normalizeMoney(String priceStr) {
        if(TextUtils.isEmpty(priceStr))return "";
        String numStr = priceStr;
        //数据清洗，去掉原来带有的货币单位
        if(priceStr.startsWith("￥") || priceStr.startsWith("¥")){
            numStr = priceStr.substring(1);
        }
        try {
            double price = Double.parseDouble(numStr);
            priceStr = formatTwoDecimals(price);
        }catch (Exception e){
        }
        return priceStr;
    }

    private static String formatTwoDecimals(double price) {
        // Always shows two decimals and at least one integer digit. For example, 3.456 becomes
        // "3.46" and 0.5 becomes "0.50".
        DecimalFormat df = new DecimalFormat("######0.00");
        return df.format(price);
    }

    public static String formatOptionalDecimals(double num){
        // Up to two decimals, with trailing zeros dropped. 2.50 becomes "2.5", and 3.0 becomes
        // "3".
        DecimalFormat df = new DecimalFormat("######0.##");
        return df.format(num);
    }

    /**
     * 将金额转换成价格形式
     */
    public static SpannableStringBuilder buildPriceSpanFromDouble(double price, String unit, boolean needShow) {
        String priceStr = price+"";
        return buildYuanPriceSpan(priceStr, unit, needShow, 0);
    }

    public static SpannableStringBuilder buildPriceSpanFromString(String priceStr, String unit, boolean needShow) {
        return buildYuanPriceSpan(priceStr, unit, needShow, 0);
    }

    /**
     * Same steps as buildStyledPriceSpan, plus the "¥" prefix. So "12.5" with unit "kg" becomes
     * "¥12.50/kg", with the span on "/kg" from index 6.
     */
    public static SpannableStringBuilder buildYuanPriceSpan(String priceStr, String unit, boolean needShow, int unitSize) {
        SpannableStringBuilder builder;
        if (TextUtils.isEmpty(priceStr)) {
            builder = new SpannableStringBuilder("");
        }else {
            builder = new SpannableStringBuilder(priceStr);
        }
        try {
            priceStr = priceStr.trim();
            //数据清洗，去掉原来带有的货币单位
            if(priceStr.startsWith("￥") || priceStr.startsWith("¥")){
                priceStr = priceStr.substring(1).trim();
            }
            double price = Double.parseDouble(priceStr);
            priceStr = formatTwoDecimals(price);
            String symbol = "¥";
            priceStr = symbol + priceStr;
            builder = new SpannableStringBuilder(priceStr);
            if (!TextUtils.isEmpty(unit) && needShow) {
                priceStr += "/"+unit;
                builder = new SpannableStringBuilder(priceStr);

                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(MyApp.getContext().getColor(R.color.C4));
                builder.setSpan(foregroundColorSpan, priceStr.indexOf("/"), priceStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                int mUnitSize = unitSize;
                if(mUnitSize == 0)mUnitSize = 11;
                //末尾单位默认11号字体显示
                AbsoluteSizeSpan sizeSpan1 = new AbsoluteSizeSpan(mUnitSize, true);
                builder.setSpan(sizeSpan1, priceStr.indexOf("/"), priceStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }catch (Exception e){
        }
        return builder;
    }

    public static String formatYuan(double price){
        String symbol = "¥";
        // Rounds to two decimals first, then drops trailing zeros. 12.5 becomes "¥12.5", and 12.0
        // becomes "¥12".
        return symbol + CommonUtils.trimTrailingZeros(formatTwoDecimals(price));
    }

    /**
     * Trims and strips any currency sign, then rebuilds the string with "¥". If parsing fails, the
     * trimmed input is returned.
     */
    public static String formatYuanString(String priceStr) {
        if(TextUtils.isEmpty(priceStr))return "";
        priceStr = priceStr.trim();
        String numStr = priceStr;
        //数据清洗，去掉原来带有的货币单位
        if(priceStr.startsWith("￥") || priceStr.startsWith("¥")){
            numStr = priceStr.substring(1).trim();
        }
        try {
            double price = Double.parseDouble(numStr);
            String symbol = "¥";
            priceStr = symbol + CommonUtils.trimTrailingZeros(formatTwoDecimals(price));
        }catch (Exception e){
        }
        return priceStr;
    }
}
