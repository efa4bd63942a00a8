package com.taldetec.shuntai.main.page_min.red_lucky.quee;

/**
 * One line of the red-packet rain's winner list: who won and what.
 */
public class MarqueeItem {
    public String name, award;
}
