package com.taldetec.shuntai.bean.mod_bean;

/**
 * A freight line of the user.
 */
public class XluLineBean {
}
