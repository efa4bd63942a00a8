package com.taldetec.shuntai.bean.base;

import java.util.List;

/**
 * A page of rows: {list, pageNumber, totalPage} for the goods searches, or rows under data, read
 * through getData.
 */
public class PageResult<T> {

    public List<T> list;
    public int pageNumber;
    public int totalPage;
    private List<T> data;

    public List<T> getData() {
        return data;
    }
}
