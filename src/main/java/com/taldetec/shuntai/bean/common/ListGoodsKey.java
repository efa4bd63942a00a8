package com.taldetec.shuntai.bean.common;

import java.util.List;

/**
 * A page of goods ids found by a search.
 */
public class ListGoodsKey {

    public int pageNumber, totalPage;

    private List<Item> list;

    public List<Item> getList() {
        return list;
    }

    /**
     * One found good.
     */
    public static class Item {

        private int goodsId;

        public int getGoodsId() {
            return goodsId;
        }
    }
}
