package com.taldetec.shuntai.bean.live_bean;

import com.taldetec.shuntai.bean.goods.Goods;

import java.util.List;

/**
 * A live stream of the live list: its video, title and the goods offered in it.
 */
public class LiveListBean {

    public String id, title, video_url;
    public List<Goods> goods;
}
