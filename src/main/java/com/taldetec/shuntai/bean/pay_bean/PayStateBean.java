package com.taldetec.shuntai.bean.pay_bean;

import java.io.Serializable;

/**
 * A payment method: its name and type code.
 */
public class PayStateBean implements Serializable {

    public String name, type;
}
