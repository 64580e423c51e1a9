/*
 * Upload calls made through the HttpHelper singleton, each with an empty parameter map. The
 * single-upload methods target u/form and the multiple-upload methods target u/formmutil.
 * Path-based methods wrap one path string in a list for fileGetPostHttpPost, while bitmap methods
 * pass the caller's list straight to bitmpGetPostHttpPost.
 */
package com.mivaren.jiuyanghealth.model;

import android.graphics.Bitmap;

import com.mivaren.jiuyanghealth.util.HttpHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UplaodManager {
    public BaseResult uplaodImg(String path) {
        Map<String, String> paramsList = new HashMap<>();
        List<String> mList = new ArrayList<>();
        mList.add(path);
        return HttpHelper.getInstance().fileGetPostHttpPost("u/form", paramsList, mList, false);
    }

    public BaseResult uplaodBitmapImg(List<Bitmap> mbitmaplist) {
        Map<String, String> paramsList = new HashMap<>();
        return HttpHelper.getInstance().bitmpGetPostHttpPost("u/form", paramsList, mbitmaplist, false);
    }

    public BaseResult uplaodMultipleBitmapImg(List<Bitmap> mbitmaplist) {
        Map<String, String> paramsList = new HashMap<>();
        return HttpHelper.getInstance().bitmpGetPostHttpPost("u/formmutil", paramsList, mbitmaplist, false);
    }

    /**
     * The whole string becomes a single list entry and is not split here.
     */
    public BaseResult uplaodMultipleImg(String strs) {
        Map<String, String> paramsList = new HashMap<>();
        List<String> mList=new ArrayList<>();
        mList.add(strs);
        return HttpHelper.getInstance().fileGetPostHttpPost("u/formmutil", paramsList, mList,false);
    }
}
