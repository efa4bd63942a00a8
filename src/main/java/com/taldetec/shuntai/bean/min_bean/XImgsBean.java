package com.taldetec.shuntai.bean.min_bean;

/**
 * An image slot of an upload grid: the add button (type true) or a chosen image (imgPath).
 */
public class XImgsBean {

    public boolean type;
    public String imgPath;

    public XImgsBean(boolean type) {
        this.type = type;
    }

    public XImgsBean(String imgPath) {
        this.imgPath = imgPath;
    }
}
