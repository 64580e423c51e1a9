/*
 * Posts an empty parameter map to the app/startup path through the HttpHelper singleton and
 * returns the BaseResult it produces.
 */
package com.mivaren.jiuyanghealth.model;

import android.content.Context;

import com.mivaren.jiuyanghealth.util.HttpHelper;

import java.util.HashMap;
import java.util.Map;

public class GuideManager {
    public BaseResult guideList(Context mContext) {
        Map<String, String> paramsList = new HashMap<>();
        return HttpHelper.getInstance().HttpPost("app/startup", paramsList, false);
    }
}
