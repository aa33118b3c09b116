package com.zenbevio.pay.utils;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.TreeMap;

/**
 * JSON and signing helpers for the pay order.
 */
public class BaseHelper {

    /**
     * Parses the SDK's result string; a string that is not JSON gives an empty object, never null.
     */
    public static JSONObject string2JSON(String str) {
        try {
            return new JSONObject(str);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    /**
     * The object's non-null fields as a JSON string, keyed by field name.
     */
    public static String toJSONString(Object obj) {
        JSONObject json = new JSONObject();
        try {
            for (Map.Entry<String, String> entry : fields(obj).entrySet()) {
                json.put(entry.getKey(), entry.getValue());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * The string that is signed: every non-empty field except sign, sorted by name, as
     * key=value pairs joined by '&'.
     */
    public static String sortParam(PayOrder order) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : fields(order).entrySet()) {
            if ("sign".equals(entry.getKey()) || entry.getValue().length() == 0) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }

    private static Map<String, String> fields(Object obj) {
        Map<String, String> map = new TreeMap<String, String>();
        if (obj == null) {
            return map;
        }
        for (Field field : obj.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                continue;
            }
            try {
                field.setAccessible(true);
                Object value = field.get(obj);
                if (value != null) {
                    map.put(field.getName(), String.valueOf(value));
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return map;
    }
}
