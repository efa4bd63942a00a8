package com.taldetec.shuntai.bean.common;

/**
 * A picture or video (type 1) of the goods banner; span is the video's cover image.
 */
public class GoodsMedia {

    private int type;
    private String url, span;

    private String title;

    public GoodsMedia(int type, String title, String url, String span) {
        this.type = type;
        this.title = title;
        this.url = url;
        this.span = span;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getSpan() {
        return span;
    }
}
