package com.taldetec.shuntai.main.page_home.home.view.search_quee;

import java.io.Serializable;

/**
 * A search word the home search bar shows in turn, handed to the search page when tapped.
 */
public class SearchQueeBean implements Serializable {

    public String name;
}
