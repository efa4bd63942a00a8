/*
 * Serializable basic user record whose string fields start as empty strings and type as 0.
 */
package com.taldetec.shuntai.bean.user_bean;

import java.io.Serializable;

public class UserInfoBean implements Serializable {

    public int rebateType;
    public String business_name = "";
    public String mobile = "";
    /**
     * Typed Object, so it can hold any value type; it starts as an empty string.
     */
    public Object auth_state = "";
    public int type = 0;
    public int id;
    public String username = "";
}
