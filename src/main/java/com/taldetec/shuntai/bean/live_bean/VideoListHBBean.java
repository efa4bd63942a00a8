package com.taldetec.shuntai.bean.live_bean;

/**
 * A replay of the video lists.
 */
public class VideoListHBBean {
}
