package com.taldetec.shuntai.bean.min_bean;

/**
 * A message of the user: a system notice, or a feedback or purchase request of the user with its
 * reply. kind is the list it came from (0 system, 1 purchase request, 2 feedback); is_read 0
 * while unread.
 */
public class MsgItem {

    public int id, is_read, kind;
    public String title, content, reply, create_time;
}
