package com.taldetec.shuntai.bean.user_bean;

import java.io.Serializable;

/**
 * Name and value pair, with licenceTime also kept as text.
 */
public class LicenceBean implements Serializable {

    public String name;
    public String value;
    public String licenceTime;

}
