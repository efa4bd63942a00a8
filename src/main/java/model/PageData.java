package model;

import java.util.List;

/**
 * A page of rows in the shape {data, current_page, last_page}; some lists send their rows as list,
 * and the coupon exchange adds the user's points.
 */
public class PageData<T> {

    public List<T> data;
    public List<T> list;
    public int current_page;
    public int last_page;
    public int userPoints;
}
