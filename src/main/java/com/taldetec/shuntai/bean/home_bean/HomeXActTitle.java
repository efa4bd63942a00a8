package com.taldetec.shuntai.bean.home_bean;

import java.util.List;

/**
 * An activity floor of the home page: its times, backdrop and goods.
 */
public class HomeXActTitle {

    public String startTime, endTime, now, img_backdrop, color_backdrop;
    public List<HomeXGoods> list;
}
