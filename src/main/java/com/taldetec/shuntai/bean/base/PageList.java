package com.taldetec.shuntai.bean.base;

/**
 * A list of rows in the shapes of PageResult: {list, pageNumber, totalPage} for ads and goods, or
 * rows under data, read through getData, for the video lists.
 */
public class PageList<T> extends PageResult<T> {
}
