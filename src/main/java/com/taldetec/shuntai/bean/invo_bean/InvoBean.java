/*
 * Carries the invoice profile as public fields: tax, bank and contact details, image url and
 * remarks.
 */
package com.taldetec.shuntai.bean.invo_bean;

/**
 * The user's invoice profile.
 */
public class InvoBean {

    public int id, type;
    public String customer_name, taxpayer_identity_number, open_bank, account_number, address,
            phone, img_url, remarks;
}
