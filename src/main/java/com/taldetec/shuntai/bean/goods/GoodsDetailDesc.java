package com.taldetec.shuntai.bean.goods;

import java.io.Serializable;

/**
 * One attribute of a good's detail: name and value.
 */
public class GoodsDetailDesc implements Serializable {

    public String name, value;
}
