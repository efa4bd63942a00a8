package com.taldetec.shuntai.bean.user_bean;

import java.io.Serializable;

/**
 * Name and value pair, with licenceTime also kept as text, and the licence's picture (img).
 */
public class LicenceBean implements Serializable {

    public String name;
    public String value;
    public String licenceTime;
    public String img;

}
