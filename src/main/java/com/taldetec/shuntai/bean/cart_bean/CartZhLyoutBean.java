package com.taldetec.shuntai.bean.cart_bean;

import java.util.List;

/**
 * The gift pool of a combination; openStatus 1 shows every gift.
 */
public class CartZhLyoutBean {

    public String threshold;
    public int openStatus;
    public List<CartZhInfoBean> poolInfo;
}
