/*
 * Holds ids and image strings. getBackColor falls back to the fixed colour #FFE9C0 when under_img
 * is null or empty.
 */
package com.taldetec.shuntai.bean.redyu_bean;

import android.text.TextUtils;

public class RedySet {

    public int id, channel, draw_id;
    public String pop_img, upper_img, title_img, under_img, title_under_img;

    public String getBackColor() {
        if (TextUtils.isEmpty(under_img)) {
            return "#FFE9C0";
        }
        return under_img;
    }
}
