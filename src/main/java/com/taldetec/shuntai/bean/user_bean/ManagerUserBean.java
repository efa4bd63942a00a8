package com.taldetec.shuntai.bean.user_bean;

import java.io.Serializable;

/**
 * None of the fields has an initial value, so each stays null until filled.
 */
public class ManagerUserBean implements Serializable {
    /**
     * qq : 专属客服qq
     * qr_code : 微信二维码
     * mobile : 专属客服mobile
     * wechat : 专属客服wechat
     * telephone : 专属客服telephone
     * username : 专属客服username
     */

    public String qq;
    public String qr_code;
    public String mobile;
    public String wechat;
    public String telephone;
    public String username;
}
