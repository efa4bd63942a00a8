// Stands in for the Fuiou pay SDK (com.fuiou.pay.sdk), a vendor payment service no registry serves.
package com.fuiou.pay.sdk;

/** The ways of paying. */
public enum FUPayType {
    WX_MINI_PROGRAM,
    ALIPAYJL
}
