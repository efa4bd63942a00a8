/*
 * Settings for a timed run of award items, with helpers that scale duration_time and speed by 1000
 * and spread the time across the awards.
 */
package com.taldetec.shuntai.bean.redyu_bean;

import java.io.Serializable;
import java.util.List;

public class LuckyRedyuBean implements Serializable {

    public List<RedyuBean> award;
    public List<RedyString> rule_ins;
    public RedySet backdrop;

    public String end_time;
    public int state;
    public int duration_time;
    public int id;
    public double speed;

    public long getRedAllTime() {
        return duration_time * 1000;
    }

    //计算每个红包的间隔时间
    public long getRedJianGe() {
        // The total time is spread evenly over the awards, so duration_time 10 with 4 awards gives
        // 10000 / 4 = 2500. A null or empty award list throws inside the try, and the method then
        // returns 0.
        long time = 0;
        try {
            time = duration_time * 1000 / award.size();
        } catch (Exception e) {

        }
        return time;
    }

    public double getSpeed() {
        // A speed of 0 falls back to 2500; otherwise speed is scaled, so 1.5 gives 1500.
        return speed == 0 ? 2500 : 1000 * speed;
    }

}
