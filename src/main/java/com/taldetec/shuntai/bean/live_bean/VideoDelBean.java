package com.taldetec.shuntai.bean.live_bean;

/**
 * A live stream's state (status 1 is live) and its play urls.
 */
public class VideoDelBean {

    public int status;
    public Url url;

    /**
     * The play urls of the stream.
     */
    public static class Url {

        public String play_flv;
    }
}
