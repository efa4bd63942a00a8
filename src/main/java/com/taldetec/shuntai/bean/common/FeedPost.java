package com.taldetec.shuntai.bean.common;

import java.util.List;

/**
 * Feedback sent by the user.
 */
public class FeedPost {

    public int type;
    public String mobile, content;
    public List<String> picture;
}
