package com.taldetec.shuntai.bean.common;

/**
 * Goods search filter, sent as the search query. A negative category id means no category filter.
 */
public class GoodsWords {

    public int columnType, searchType, customizedLabel, clinicCategoryId, pageSize, pageNumber;
    public int pharmaCategoryId = -1, newCategoryLabelId = -1;
    public int cateParentId, cateLevel;
    public String keyWords, spwName, cateName, brandId, manufacturer;
    public String sortType, sortOrder, preferential, specification, dosageForm, containEphedra,
            specialSale, label, chineseHerb, categoryLabel;

    public String getManufacturerString() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }
}
