package com.taldetec.shuntai.bean.ywy;

/**
 * Query of the salesman and rebate lists; a fresh one asks for everything (its texts empty, as
 * the lists send each of them).
 */
public class PostSearchBean {

    public String start_time = "", end_time = "", order_ddh = "", yue_time = "";
    public int address_type, limit;
}
