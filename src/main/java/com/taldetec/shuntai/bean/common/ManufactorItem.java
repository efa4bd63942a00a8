package com.taldetec.shuntai.bean.common;

import java.util.List;

/**
 * The manufacturers under one initial.
 */
public class ManufactorItem {

    private List<String> manufacturers;

    public List<String> getManufacturers() {
        return manufacturers;
    }
}
