package com.taldetec.shuntai.bean.common;

/**
 * A coupon that points buy.
 */
public class GdelConpen {

    public int id, points, my_points;
    public String name;
    public double money, amount;
    public Activity activity;

    /**
     * The coupon's activity: remarks and validity dates.
     */
    public static class Activity {

        public String remarks, startTime, endTime;
    }
}
