package com.taldetec.shuntai.bean.min_bean;

import java.util.List;

/**
 * The user's shops: the current one and the list to switch to.
 */
public class AccountData {

    private String business_name, username, mobile;
    private List<AccountItem> list;

    public String getBusiness_name() {
        return business_name;
    }

    public String getUsername() {
        return username;
    }

    public String getMobile() {
        return mobile;
    }

    public List<AccountItem> getList() {
        return list;
    }
}
