package com.taldetec.shuntai.main.page_min.signIn.del;

import java.util.List;

/**
 * Defaults are visible false, done false, countdown 0, price and ids null. With them, applyStatus
 * only hides the view.
 */
public class DelSignInStatus {
    public boolean visible;//为 true 时显示浏览任务
    public boolean done;
    public int countdown;//剩余浏览时间 s
    public String price;
    public List<Integer> ids;
}
