/*
 * One order of the order list, read through getters, with its picture list and electronic
 * invoices. Only status and check have setters, so the status and the check mark can change while
 * the other fields stay as filled.
 */
package com.taldetec.shuntai.bean.common;

import java.util.List;

/**
 * An order of the order list.
 */
public class OrderItem {

    /**
     * id and orderNumber are separate String fields; getId and getOrderNumber each return their
     * own field without deriving one from the other.
     */
    private String id, orderNumber, cancelTime, url;
    private double payableAmount;
    private int category, invoiceStatus;
    private boolean payImgFlag;
    private List<String> goodsPictures;
    private List<ElectronicInvoice> electronicInvoice;
    private int status;
    private boolean check;

    public String getId() {
        return id;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getCancelTime() {
        return cancelTime;
    }

    public String getUrl() {
        return url;
    }

    public double getPayableAmount() {
        return payableAmount;
    }

    public int getCategory() {
        return category;
    }

    public int getInvoiceStatus() {
        return invoiceStatus;
    }

    public boolean isPayImgFlag() {
        return payImgFlag;
    }

    public List<String> getGoodsPictures() {
        return goodsPictures;
    }

    public List<ElectronicInvoice> getElectronicInvoice() {
        return electronicInvoice;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    /**
     * An electronic invoice of the order: its file link.
     */
    public static class ElectronicInvoice {

        /**
         * Each invoice holds just one link String, read through getLink.
         */
        private String link;

        public String getLink() {
            return link;
        }
    }
}
