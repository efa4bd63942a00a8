package com.taldetec.shuntai.bean.min_bean;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The fixed entries of the mine page. Their names are the ones MineFragment acts on; order-state
 * names other than after-sales are not named in the code and stay blank, and no tool icon is.
 */
public class INIData {

    private static final String[] TOOLS = {"数据统计", "意见反馈", "我的求购", "帮助中心", "我的资质",
            "企业资质", "我的资产", "中奖记录", "充值订单", "积分订单", "积分商城", "券包订单", "售后订单", "账期订单"};

    /**
     * Order states in the order of the order list's tabs 1 to 4 (the first counts the unpaid
     * orders), then after-sales.
     */
    public static List<MinTopBean> getMinTop(Context context) {
        List<MinTopBean> list = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            list.add(new MinTopBean(""));
        }
        list.add(new MinTopBean("售后"));
        return list;
    }

    public static List<AssetsItem> getMinZc() {
        List<AssetsItem> list = new ArrayList<>();
        for (String name : new String[]{"余额", "优惠券", "积分", "红包"}) {
            list.add(new AssetsItem(name));
        }
        return list;
    }

    public static List<MenuItem> getMinnTools() {
        List<MenuItem> list = new ArrayList<>();
        for (String name : TOOLS) {
            list.add(new MenuItem(name, 0));
        }
        return list;
    }
}
