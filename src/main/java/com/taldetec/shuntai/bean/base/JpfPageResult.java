package com.taldetec.shuntai.bean.base;

import java.util.List;

/**
 * A page of results under data.
 */
public class JpfPageResult<T> {

    private List<T> data;

    public List<T> getData() {
        return data;
    }
}
