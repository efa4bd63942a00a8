package com.taldetec.shuntai.bean.base;

import java.util.List;

/**
 * Query of the special-district and user-list requests.
 */
public class PostDiy {

    public String keyWords;
    public int specialDistrictId;
    public List<String> cties;
}
