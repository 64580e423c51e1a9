/*
 * Wraps fastjson parsing so callers get an object or a list back instead of an exception. Each
 * method skips null or empty input and logs parse errors under one tag. The results differ on bad
 * input, so callers must check for null. toObject yields null, while the list parsers yield null
 * for empty input but an empty list when parsing fails.
 */
package com.mivaren.jiuyanghealth.util;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * json解析工具
 */
public class JsonUtil {


    /***
     * 泛型对象解析
     */

    public static <T> T toObject(Class<T> cla, String data) {
        // Stays null when data is null or empty, or when parsing throws.
        T jsonObject = null;
        if (data != null && !data.equals("")) {
            try {
                jsonObject = JSON.parseObject(data, cla);
            } catch (Exception e) {
                Log.d("fastjson解析错误", e.getMessage());
            }
        }
        return jsonObject;
    }

    /***
     * 泛型List解析
     */

    public <T> List<T> toArray(Class<T> clazz, String data) {
        List<T> jsonArray = null;
        try {
            if (data != null && !data.equals("")) {
                jsonArray = JSON.parseArray(data, clazz);
            }
        } catch (Exception e) {
            Log.d("fastjson解析错误", e.getMessage());
            // A parse failure yields an empty list, but null or empty data still leaves null.
            jsonArray = new ArrayList<>();
        }
        return jsonArray;
    }


    /**
     * * fastjson数组解析方法
     *
     * @param <T>
     * @param clazz 数据解析的实体bean class
     * @param data  数据json字串
     * @param key   根据服务器返回的key来获取List对象
     */

    public static <T> List<T> toArray(Class<T> clazz, String data, String key) {
        // Example: data {"list":[{...},{...}]} with key "list" gives a two-element list, and a
        // missing key gives an empty list.
        List<T> jsonArray = null;
        if (data != null && !data.equals("")) {
            try {
                JSONObject jsonObject = JSON.parseObject(data);
                if (jsonObject.containsKey(key)) {
                    JSONArray ja = jsonObject.getJSONArray(key);
                    // The inner array is serialized back to text and parsed again so fastjson can
                    // map each element to clazz.
                    jsonArray = JSON.parseArray(ja.toJSONString(), clazz);
                } else {
                    jsonArray = new ArrayList<>();
                }
            } catch (Exception e) {
                Log.d("fastjson解析错误", e.getMessage());
                jsonArray = new ArrayList<>();
            }
        }
        return jsonArray;
    }
}
