/*
 * A read-only holder of payment parameters, exposed through getters only.
 */
package com.taldetec.shuntai.bean.common;

import com.google.gson.annotations.SerializedName;

/**
 * Payment parameters of a WeChat app payment, or the pay body of other channels.
 */
public class WxPayBean {

    private String partnerid, prepayid, noncestr, timestamp, sign, body;

    /**
     * package is a Java keyword, so the field is named payPackage and Gson's SerializedName maps
     * the JSON key "package" onto it.
     */
    @SerializedName("package")
    private String payPackage;

    public String getPayPackage() {
        return payPackage;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }

    public String getBody() {
        return body;
    }
}
