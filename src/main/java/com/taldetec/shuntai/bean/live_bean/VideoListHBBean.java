package com.taldetec.shuntai.bean.live_bean;

/**
 * A replay of the video lists: its title, cover and recorded video.
 */
public class VideoListHBBean {

    public String id, title, img, video_url;
}
