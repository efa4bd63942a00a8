package convert;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Turns beans into JSON and back with Gson, and one bean into another of the same JSON shape.
 */
public class BeanConverter {
    private static final Gson GSON = new Gson();

    public static String toJson(Object bean) {
        return GSON.toJson(bean);
    }

    /** Parses JSON into plain maps, lists, strings, numbers and booleans. */
    public static Object fromJson(String json) {
        return GSON.fromJson(json, Object.class);
    }

    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    public static <T> T convert(Object bean, Class<T> type) {
        return GSON.fromJson(GSON.toJsonTree(bean), type);
    }
}
