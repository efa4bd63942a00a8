package com.taldetec.shuntai.bean.goods;

import java.io.Serializable;

/**
 * An activity line of a good: its label code, text and background colour.
 */
public class GoodsInfoMsg implements Serializable {

    public String lable, detail, bg_color;
}
