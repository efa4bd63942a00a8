package com.taldetec.shuntai.bean.place_bean;

/**
 * A chosen full-combination gift, sent with settle and submit; no caller sets fields yet.
 */
public class GiftPost {
}
