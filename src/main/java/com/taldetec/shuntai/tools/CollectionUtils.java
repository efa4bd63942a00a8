package com.taldetec.shuntai.tools;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Small list helpers.
 */
public class CollectionUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /** Splits the list into consecutive groups of the given size; the last may be shorter. */
    public static <T> List<List<T>> split(List<T> list, int size) {
        List<List<T>> groups = new ArrayList<>();
        for (int i = 0; i < list.size(); i += size) {
            groups.add(new ArrayList<>(list.subList(i, Math.min(i + size, list.size()))));
        }
        return groups;
    }
}
