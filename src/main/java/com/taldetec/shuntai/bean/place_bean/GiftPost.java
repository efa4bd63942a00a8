package com.taldetec.shuntai.bean.place_bean;

/**
 * A chosen full-combination gift, sent with settle and submit: the combination and its gift.
 */
public class GiftPost {

    public int id, gift_id;

    public GiftPost(int id, int gift_id) {
        this.id = id;
        this.gift_id = gift_id;
    }
}
