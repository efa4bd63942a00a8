package com.taldetec.shuntai.bean.live_bean;

/**
 * A live stream of the video lists.
 */
public class VideoListBean {

    public int id, is_live;
}
