package com.taldetec.shuntai.bean.home_bean;

/**
 * The brand floor of the home page.
 */
public class HomeXBrandList {
}
