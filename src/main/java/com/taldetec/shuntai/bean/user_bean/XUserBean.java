/*
 * Serializable user aggregate bundling info, contact, asset, manager and ywy records, licence and
 * PlaceAddress lists, and a token.
 */
package com.taldetec.shuntai.bean.user_bean;

import com.taldetec.shuntai.bean.place_bean.PlaceAddress;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class XUserBean implements Serializable {

    /**
     * Every nested field starts non-null, so reads on a new instance need no null check unless
     * something reassigns them; token alone starts null.
     */
    public UserInfoBean user_info = new UserInfoBean();
    public ContactInfoBean contact_info = new ContactInfoBean();
    public AssetsBean assets = new AssetsBean();//资产
    public ManagerUserBean manager_user = new ManagerUserBean();
    public YwyUserInfoBean ywy_user_info = new YwyUserInfoBean();
    public List<LicenceBean> licence = new ArrayList<>();
    public List<PlaceAddress> delivery_address = new ArrayList<>();


    public String token;
}
