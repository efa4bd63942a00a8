package com.taldetec.shuntai.bean.common;

import java.io.Serializable;

/**
 * A top tab of the home page. TYPE 0 lists a package, 1 a category, others a special district.
 */
public class HomeNav implements Serializable {

    public String NAME;
    public int TYPE, PACKAGE_ID, CATEGORY_ID, SPECIAL_DISTRICT_ID;
}
