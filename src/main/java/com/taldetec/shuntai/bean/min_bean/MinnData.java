package com.taldetec.shuntai.bean.min_bean;

/**
 * Counts and the bank account shown on the mine page.
 */
public class MinnData {

    public int view_log_count, normal_buy_count, favorites_count;
    public BankInfo bank_info;

    /**
     * The company bank account for transfers.
     */
    public static class BankInfo {

        public String name, bank_name, bank_account;
    }
}
