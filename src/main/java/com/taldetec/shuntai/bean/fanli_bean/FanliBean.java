package com.taldetec.shuntai.bean.fanli_bean;

/**
 * A rebate row of the rebate lists.
 */
public class FanliBean {
}
