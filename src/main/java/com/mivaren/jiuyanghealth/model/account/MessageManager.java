/*
 * Fetches one page of messages by sending the page number under the pageIndex key to message/list
 * through the shared HttpHelper instance, and returns that call's BaseResult unchanged.
 */
package com.mivaren.jiuyanghealth.model.account;

import com.mivaren.jiuyanghealth.model.BaseResult;
import com.mivaren.jiuyanghealth.util.HttpHelper;

import java.util.HashMap;
import java.util.Map;

public class MessageManager {

    /**
     * 获取消息列表
     *
     * @param pageNum 页码
     */
    public BaseResult getMessageList(int pageNum) {
        Map<String, String> paramsList = new HashMap<>();
        paramsList.put("pageIndex", pageNum + "");
        return HttpHelper.getInstance().HttpGetPostNoUrlParams("message/list", paramsList);
    }
}
