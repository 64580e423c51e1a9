/*
 * Wraps one voice file path in a list and sends it to the joborna/voicetotext path, with format
 * set to pcm. The call goes through HttpHelper.voiceHttpPost with the application context, and the
 * BaseResult is returned.
 */
package com.mivaren.jiuyanghealth.model;

import com.mivaren.jiuyanghealth.activity.base.MyApplication;
import com.mivaren.jiuyanghealth.util.HttpHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchManager {
    public BaseResult SearchVoice(String voicePath) {
        Map<String, String> paramsList = new HashMap<>();
        paramsList.put("format", "pcm");
        List<String> mList = new ArrayList<>();
        mList.add(voicePath);
        return HttpHelper.getInstance().voiceHttpPost(MyApplication.getContext(), "joborna/voicetotext", paramsList, mList, false);
    }
}
