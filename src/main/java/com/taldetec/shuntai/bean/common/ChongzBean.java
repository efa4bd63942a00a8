/*
 * One recharge order row: public order fields plus a cozMsg text readable only through its getter.
 */
package com.taldetec.shuntai.bean.common;

/**
 * A recharge order.
 */
public class ChongzBean {

    public String order_number, create_time, total_amount;
    public int pay_status;

    private String cozMsg;

    public String getCozMsg() {
        return cozMsg;
    }
}
