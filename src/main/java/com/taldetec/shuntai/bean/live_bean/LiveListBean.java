package com.taldetec.shuntai.bean.live_bean;

/**
 * A live stream of the live list.
 */
public class LiveListBean {

    public String video_url;
}
