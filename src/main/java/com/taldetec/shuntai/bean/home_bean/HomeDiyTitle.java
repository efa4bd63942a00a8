package com.taldetec.shuntai.bean.home_bean;

/**
 * A floor of the home page's custom floors.
 */
public class HomeDiyTitle {
}
