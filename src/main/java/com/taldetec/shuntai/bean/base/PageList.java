package com.taldetec.shuntai.bean.base;

import java.util.List;

/**
 * A list of rows: {list, pageNumber, totalPage} for ads and goods, or rows under data, read through
 * getData, for the video lists.
 */
public class PageList<T> {

    public List<T> list;
    public int pageNumber;
    public int totalPage;
    private List<T> data;

    public List<T> getData() {
        return data;
    }
}
