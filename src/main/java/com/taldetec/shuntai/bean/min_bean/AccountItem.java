package com.taldetec.shuntai.bean.min_bean;

/**
 * A shop of the user.
 */
public class AccountItem {

    public String id, username;
}
