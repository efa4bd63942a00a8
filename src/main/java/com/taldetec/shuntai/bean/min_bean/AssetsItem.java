package com.taldetec.shuntai.bean.min_bean;

/**
 * An asset entry of the mine page: its name and shown value.
 */
public class AssetsItem {

    public String menuName, value;

    public AssetsItem(String menuName) {
        this.menuName = menuName;
    }
}
