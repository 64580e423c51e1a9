/*
 * Sends payment requests to the cashier endpoints. Each method posts the caller's JSON string
 * unchanged through the shared HttpHelper and returns its BaseResult. There is one method each for
 * Alipay, for WeChat Pay and for checking a payment's result.
 */
package com.mivaren.jiuyanghealth.model.order;

import com.mivaren.jiuyanghealth.model.BaseResult;
import com.mivaren.jiuyanghealth.util.HttpHelper;

import java.util.HashMap;
import java.util.Map;

public class OrderManager {
    /**
     * 支付宝支付
     *
     * @param json
     * @return
     */
    public BaseResult alPay(String json) {
        Map<String, String> paramsList = new HashMap<String, String>();
        return HttpHelper.getInstance().HttpPostJson("cashier/alipay", json);
    }

    /**
     * 微信支付
     *
     * @param json
     * @return
     */
    public BaseResult WXPay(String json) {
        Map<String, String> paramsList = new HashMap<String, String>();
        return HttpHelper.getInstance().HttpPostJson("cashier/weixinpay", json);
    }

    /**
     * 支付结果查询
     *
     * @param json
     * @return
     */
    public BaseResult payResult(String json) {
        Map<String, String> paramsList = new HashMap<String, String>();
        // The same JSON posting path is used to check a payment's outcome after either payment
        // call.
        return HttpHelper.getInstance().HttpPostJson("cashier/paycheck", json);
    }


}
