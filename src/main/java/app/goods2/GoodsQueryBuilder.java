/*
 * Turns a goods filter into a JSON query string for one page, writing page size 40 and the page
 * number into the passed filter and leaving negative category ids out.
 */
package app.goods2;

import com.taldetec.shuntai.bean.common.GoodsWords;

import java.util.Map;

import convert.BeanConverter;

public class GoodsQueryBuilder{
    public static String buildQuery(int page, GoodsWords queryFilter){
        if (queryFilter.clinicCategoryId > 0) {
            queryFilter.columnType = 0;
        }
        queryFilter.pageSize = 40;
        queryFilter.pageNumber = page;
        // The JSON round trip yields a key map whose entries can be removed.
        Map paramsMap = (Map) BeanConverter.fromJson(BeanConverter.toJson(queryFilter));
        if (queryFilter.pharmaCategoryId < 0) {
            //如果pharmaCategoryId为负，则不传该值
            paramsMap.remove("pharmaCategoryId");
        }
        if (queryFilter.newCategoryLabelId < 0) {
            //如果newCategoryLabelId为负，则不传该值
            paramsMap.remove("newCategoryLabelId");
        }
        return BeanConverter.toJson(paramsMap);
    }
}
