/*
 * Holds a server reply's Code, IsError, Data and Message, keeping Data as raw JSON text that is
 * parsed on demand with fastjson. Each reader first checks Data for null or empty, then parses it
 * and either converts the whole text or looks up one top-level key. Parse failures are logged and
 * swallowed. Callers must be ready for null: the plain toArray, toObject and getStringField return
 * null when Data is empty, while the keyed list readers return an empty list when the key is
 * missing or parsing fails.
 */
package com.mivaren.jiuyanghealth.model;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析基类
 */

public class BaseResult {
    /**
     * Starts at 0, and IsError at false, so an unfilled instance reads as code 0 with no error.
     */
    public int Code = 0;
    public boolean IsError;
    public String Data;
    public String Message;

    public BaseResult() {
    }

    /**
     *
     * @param clazz  要解析的类
     * @param <T> 泛型
     * @return 返回解析的list
     */
    public <T> List<T> toArray(Class<T> clazz) {
        List<T> t=null;
        // Null or empty Data returns null at once. A parse error also leaves null, because the
        // exception is only logged.
        if (Data==null||Data.equals("")){
            return t;
        }
        try {
             t= JSON.parseArray(Data,clazz);
        }catch (Exception e){
            Log.e("fastjson解析_baseResult",e.getMessage());
        }
        return t;
    }

    /**
     *
     * @param clazz 解析类
     * @param field Data-》field-》字段
     * @param <T> 泛型
     * @return 字段
     */
    public <T> List<T> toArray(Class<T> clazz, String field) {
        List<T> list = null;
        if (Data==null||Data.equals("")){
            return list;
        }
        try {
            JSONObject jsonObject = JSON.parseObject(Data);
            if (jsonObject.containsKey(field)) {
                JSONArray dataArray = jsonObject.getJSONArray(field);
                // The array is turned back into text and parsed again into clazz. Example: Data
                // {"rows":[{...}]} with field rows gives a one-element list, field items gives an
                // empty list, and Data that is not a JSON object also gives an empty list.
                list = JSON.parseArray(dataArray.toJSONString(), clazz);
            } else {
                list = new ArrayList<>();
            }
        } catch (Exception e) {
            Log.d("fastjson解析错误", e.getMessage());
            list = new ArrayList<>();
        }

        return list;
    }

    /**
     *
     * @param clazz 泛型
     * @param <T> 泛型
     * @return 获取分页的List
     */
    public <T> List<T> toPageArray(Class<T> clazz) {
        List<T> list = null;
        if (Data==null||Data.equals("")){
            return list;
        }
        try {
            JSONObject jsonObject = JSON.parseObject(Data);
            // Same flow as the keyed toArray, with the key fixed to List for paged replies.
            if (jsonObject.containsKey("List")) {
                JSONArray dataArray = jsonObject.getJSONArray("List");
                list = JSON.parseArray(dataArray.toJSONString(), clazz);
            } else {
                list = new ArrayList<>();
            }
        } catch (Exception e) {
            Log.d("fastjson解析错误", e.getMessage());
            list = new ArrayList<>();
        }

        return list;
    }

    /**
     *
     * @param cla 传入解析的类
     * @param <T> 泛型
     * @return 解析成对象
     */
    public <T> T toObject(Class<T> cla) {
        T t=null;
        if (Data==null||Data.equals("")){
            return t;
        }
        try {
            t = JSON.parseObject(Data, cla);
        } catch (Exception e) {
            Log.d("fastjson解析错误", e.getMessage());
        }
        return t;
    }

    /**
     * @param cla 解析的类
     * @param field Data-》field-》内层对象
     * @param <T> 泛型
     * @return 最内层返回对象
     */
    public <T> T toObject(Class<T> cla, String field) {
        T t = null;
        // Empty Data yields a fresh instance from the no-argument constructor. If that constructor
        // cannot be used, the exception is logged and execution falls through to the parse below
        // with the same empty Data.
        if (TextUtils.isEmpty(Data)) {
            try {
                return cla.newInstance();
            } catch (InstantiationException e) {
                Log.d("fastjson解析错误", e.getMessage());
            } catch (IllegalAccessException e) {
                Log.d("fastjson解析错误", e.getMessage());
            }
        }
        try {
            JSONObject jsonObject = JSON.parseObject(Data);
            if (jsonObject.containsKey(field)) {
                JSONObject item = jsonObject.getJSONObject(field);
                t = JSON.toJavaObject(item, cla);
            } else {
                // A missing key also yields a fresh instance, while a parse or conversion error
                // leaves null.
                t = cla.newInstance();
            }
        } catch (Exception e) {
            Log.d("fastjson解析错误", e.getMessage());
        }
        return t;
    }

    public JSONObject getAsJsonObject() {

        JSONObject[] jsonObject = new JSONObject[1];

        // Empty Data and a parse error both give a new empty JSONObject rather than null.
        if (TextUtils.isEmpty(Data)) {
            jsonObject[0] = new JSONObject();
        } else {
            try {
                jsonObject[0] = JSON.parseObject(Data);
            } catch (Exception e) {
                Log.d("fastjson解析错误", e.getMessage());
                jsonObject[0] = new JSONObject();
            }
        }
        return jsonObject[0];
    }

    public String getStringField(String field) {
        String[] s=new String[1];
        // Three outcomes: null for empty Data, an empty string when the key is missing or parsing
        // fails, and otherwise the key's value as text.
        if (Data==null||Data.equals("")){
            s[0]=null;
        }else{
            try{
                JSONObject jsonObject =JSON.parseObject(Data);
                if (jsonObject.containsKey(field)){
                    s[0]=jsonObject.getString(field);
                }else{
                    s[0]="";
                }
            }catch (Exception e){
                s[0]="";
                Log.d("fastjson解析错误", e.getMessage());
            }

        }
        return s[0];
    }

    public int getIntField(String field) {
        int[] s=new int[1];
        s[0]=0;
        // 0 stands for empty Data, a missing key and a parse error alike, so a genuine 0 cannot be
        // told apart from a failure.
        if (Data==null||Data.equals("")){
        }else{
            try{
                JSONObject jsonObject =JSON.parseObject(Data);
                if (jsonObject.containsKey(field)){
                    s[0]=jsonObject.getInteger(field);
                }
            }catch (Exception e){
                Log.d("fastjson解析错误", e.getMessage());
            }

        }
        return s[0];
    }



    /**
     * Same three outcomes as getStringField, but it reads the passed objString and leaves the
     * instance fields untouched.
     */
    public  String getKeyFromObj(String key,String objString){
        String[] s=new String[1];
        if (objString==null||objString.equals("")){
            s[0]=null;
        }else{
            try{
                JSONObject jsonObject =JSON.parseObject(objString);
                if (jsonObject.containsKey(key)){
                    s[0]=jsonObject.getString(key);
                }else{
                    s[0]="";
                }
            }catch (Exception e){
                s[0]="";
                Log.d("fastjson解析错误", e.getMessage());
            }

        }
        return s[0];
    }
}
