package com.taldetec.shuntai.bean.home_bean;

/**
 * Whether the user passes a check (is_tag 1), with its message.
 */
public class JudgePass {

    public int is_tag;
    public String msg;
}
