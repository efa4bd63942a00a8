package com.taldetec.shuntai.bean.min_bean;

import java.util.List;

/**
 * A purchase request sent by the user.
 */
public class DemanPost {

    public String name, manufacturer, specification, expirationTime, leaveMessage;
    public int quantity;
    public double price;
    public List<String> picture;
}
