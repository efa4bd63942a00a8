package com.hezong.live.tools;

import convert.BeanConverter;

/** JSON text of a bean, as the request bodies take it. */
public class JSONTools {

    public static String toJSON(Object bean) {
        return BeanConverter.toJson(bean);
    }
}
