/*
 * Asks the app/version endpoint for version information with an empty parameter map. It passes
 * false as the helper's third argument and returns the BaseResult as received.
 */
package com.mivaren.jiuyanghealth.model.system;

import com.mivaren.jiuyanghealth.model.BaseResult;
import com.mivaren.jiuyanghealth.util.HttpHelper;

import java.util.HashMap;
import java.util.Map;

public class VersionManager {

    /**
     * 版本检测
     *
     * @return
     */
    public BaseResult checkVersion() {
        Map<String, String> paramsList = new HashMap<String, String>();
        return HttpHelper.getInstance().HttpGetPostNoUrlParams("app/version", paramsList, false);
    }

}
