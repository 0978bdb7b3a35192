package utils;

import com.dalretec.modellib.net.ApiGenerator;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * JSON to objects and back.
 */
public class StringUtils {

    public static <T> T fromJson(String json, Class<T> type) {
        return ApiGenerator.gson.fromJson(json, type);
    }

    public static <T> List<T> fromJsonList(String json, Class<T> type) {
        return ApiGenerator.gson.fromJson(json, TypeToken.getParameterized(List.class, type).getType());
    }

    public static String toJson(Object object) {
        return ApiGenerator.gson.toJson(object);
    }

    /**
     * The text, or "" for none.
     */
    public static String parse(String s) {
        return s == null ? "" : s;
    }

    /**
     * True when both give the same JSON.
     */
    public static boolean isEqual(Object a, Object b) {
        return toJson(a).equals(toJson(b));
    }
}
