package com.taldetec.shuntai.bean.invo_bean;

import java.util.List;

/**
 * The orders to invoice in one batch.
 */
public class OrderInvoPost {

    public List<String> order_ids;
}
