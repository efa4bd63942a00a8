package com.taldetec.shuntai.bean.live_bean;

/**
 * A live stream of the video lists: its room id, whether it is live now (is_live 1), its title
 * and cover.
 */
public class VideoListBean {

    public String id, title, img;
    public int is_live;
}
