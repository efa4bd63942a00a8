package com.taldetec.shuntai.bean.min_bean;

/**
 * A tool entry of the mine page: its name and icon resource (0 for none).
 */
public class MenuItem {

    public String menuName;
    public int icon;

    public MenuItem(String menuName, int icon) {
        this.menuName = menuName;
        this.icon = icon;
    }
}
