/*
 * Holds the money side of the order being placed, together with the lists the user picks from:
 * invoices, coupons, payment methods and activity discounts. All fields are private and read-only
 * through getters. The class computes nothing. It implements Serializable, as do its nested types
 * and the CouponItem and PayStateBean elements of its lists, so the whole object can be serialized
 * with its lists.
 */
package com.taldetec.shuntai.bean.place_bean;

import com.taldetec.shuntai.bean.min_bean.CouponItem;
import com.taldetec.shuntai.bean.pay_bean.PayStateBean;

import java.io.Serializable;
import java.util.List;

/**
 * Amounts, invoices, coupons and payment methods of the order being placed.
 */
public class PlaceAmount implements Serializable {

    /**
     * Each amount is stored as given. payAmount is not derived here from the other amounts, so any
     * sum that links them comes from the data, not from this class.
     */
    private double totalAmount, freightAmount, couponAmount, redPacketAmount, hongbaoAmount,
            discountAmount, singleReduceAmount, goldCoinAmount, rebate_money, accountAmount,
            combinationSaleAmount, debitAmount, creditAmount, preferentialAmount, payAmount;
    /**
     * Plain int values kept beside the lists of the same names. Nothing in this class checks that
     * they match an id in those lists.
     */
    private int invoice, paymentMethod, activityDiscount;
    /**
     * A free text message that the class does not interpret.
     */
    private String msg;
    /**
     * Each list is null until set. Its getter returns the field itself, not a copy.
     */
    private List<Invoice> invoiceList;
    private List<CouponItem> couponList;
    private List<PayStateBean> paymentMethodList;
    private List<ActivityDiscount> activityDiscountList;

    public double getTotalAmount() {
        return totalAmount;
    }

    public double getFreightAmount() {
        return freightAmount;
    }

    public double getCouponAmount() {
        return couponAmount;
    }

    public double getRedPacketAmount() {
        return redPacketAmount;
    }

    public double getHongbaoAmount() {
        return hongbaoAmount;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }

    public double getSingleReduceAmount() {
        return singleReduceAmount;
    }

    public double getGoldCoinAmount() {
        return goldCoinAmount;
    }

    public double getRebate_money() {
        return rebate_money;
    }

    public double getAccountAmount() {
        return accountAmount;
    }

    public double getCombinationSaleAmount() {
        return combinationSaleAmount;
    }

    public double getDebitAmount() {
        return debitAmount;
    }

    public double getCreditAmount() {
        return creditAmount;
    }

    public double getPreferentialAmount() {
        return preferentialAmount;
    }

    public double getPayAmount() {
        return payAmount;
    }

    public int getInvoice() {
        return invoice;
    }

    public int getPaymentMethod() {
        return paymentMethod;
    }

    public int getActivityDiscount() {
        return activityDiscount;
    }

    public String getMsg() {
        return msg;
    }

    public List<Invoice> getInvoiceList() {
        return invoiceList;
    }

    public List<CouponItem> getCouponList() {
        return couponList;
    }

    public List<PayStateBean> getPaymentMethodList() {
        return paymentMethodList;
    }

    public List<ActivityDiscount> getActivityDiscountList() {
        return activityDiscountList;
    }

    /**
     * An invoice choice: its id and name.
     */
    public static class Invoice implements Serializable {

        /**
         * Invoice and ActivityDiscount have the same shape but are separate types, so one cannot
         * be put in the other's list.
         */
        public int id;
        public String name;
    }

    /**
     * An activity discount to choose: its id and name.
     */
    public static class ActivityDiscount implements Serializable {

        public int id;
        public String name;
    }
}
