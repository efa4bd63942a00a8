package com.taldetec.shuntai.bean.common;

import java.util.List;

/**
 * Query of the goods-details request: the goods ids and the list's column type and label.
 */
public class PostGoods {

    public List<String> goodsIdList;
    public int columnType, customizedLabel;
}
