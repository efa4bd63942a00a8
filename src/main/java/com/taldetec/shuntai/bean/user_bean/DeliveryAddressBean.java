/*
 * Serializable delivery address of consignee, address, district and mobile, all strings.
 */
package com.taldetec.shuntai.bean.user_bean;

import java.io.Serializable;

public class DeliveryAddressBean implements Serializable {
    public String consignee;
    public String address;
    public String district;

    public String mobile;

}
