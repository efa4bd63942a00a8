package http;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for OkGo's HttpParams (OkGo is not served): the text and file parameters of a request.
 * A key put again replaces its text value; files under one key accumulate.
 */
public class RequestParams {

    final Map<String, String> values = new LinkedHashMap<>();
    final Map<String, List<File>> files = new LinkedHashMap<>();

    public void put(String key, String value, boolean... isReplace) {
        values.put(key, value);
    }

    public void put(String key, int value, boolean... isReplace) {
        values.put(key, String.valueOf(value));
    }

    public void put(String key, File file) {
        putFileParams(key, List.of(file));
    }

    public void putFileParams(String key, List<File> files) {
        this.files.computeIfAbsent(key, k -> new ArrayList<>()).addAll(files);
    }
}
