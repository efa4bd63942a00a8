package com.taldetec.shuntai.bean.common;

/**
 * A flash-sale good of the quantity request; no caller sets fields yet.
 */
public class FlashGoods {
}
