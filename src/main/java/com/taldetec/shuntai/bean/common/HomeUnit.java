/*
 * A named list of HomeItem; only the name can be changed, and the items are exposed through a
 * getter only.
 */
package com.taldetec.shuntai.bean.common;

import java.util.List;

/**
 * A named group of home items.
 */
public class HomeUnit {

    private List<HomeItem> items;
    private String name;

    public List<HomeItem> getItems() {
        return items;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
