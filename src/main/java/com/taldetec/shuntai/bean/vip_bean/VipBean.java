package com.taldetec.shuntai.bean.vip_bean;

/**
 * The user's member rank, the next rank and the amounts.
 */
public class VipBean {

    public double current_amount, next_amount;
    public RankInfo current_rank_info, next_rank_info;

    /**
     * A member rank: name, icon, remarks and the amount it needs.
     */
    public static class RankInfo {

        public String name, icon_url, remarks;
        public double total_amount;
    }
}
