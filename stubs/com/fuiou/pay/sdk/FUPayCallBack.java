// Stands in for the Fuiou pay SDK (com.fuiou.pay.sdk), a vendor payment service no registry serves.
package com.fuiou.pay.sdk;

/** Receives the outcome of a payment. */
public interface FUPayCallBack {
    void payResultCallBack(boolean isSuccess, String code, String msg);
}
