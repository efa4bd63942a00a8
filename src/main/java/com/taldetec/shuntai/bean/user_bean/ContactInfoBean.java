/*
 * Serializable contact fields, all strings including id, such as mobile, qq, email and invitation
 * code.
 */
package com.taldetec.shuntai.bean.user_bean;

import java.io.Serializable;

public class ContactInfoBean implements Serializable {

    public String contact_number, id, qq, username, bind_mobile, email, business_name, invitation_code, bind_wechat;

}
