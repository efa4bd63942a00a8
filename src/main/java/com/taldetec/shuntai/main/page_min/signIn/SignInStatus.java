package com.taldetec.shuntai.main.page_min.signIn;

/**
 * An all-default instance (status 0) makes the view hide.
 */
public class SignInStatus {
    /**
     * 为 1 时显示签到浏览
     */
    public int status;
    /**
     * 为 1 时不倒计时，直接完成
     */
    public int signed;

    /**
     * 剩余浏览时间 s
     */
    public int remainSeconds;
}
