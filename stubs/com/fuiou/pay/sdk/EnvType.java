// Stands in for the Fuiou pay SDK (com.fuiou.pay.sdk), a vendor payment service no registry serves.
package com.fuiou.pay.sdk;

/** The payment environment. */
public enum EnvType {
    PRO
}
