/*
 * Starts a WeChat payment for an order. setupUI stores the order JSON passed in the intent, shows
 * a loading state and asks the server for payment parameters on a background thread. The
 * parameters returned in Data are parsed into a PayReq and handed to the app-wide IWXAPI instance
 * from MyApplication. The activity finishes in every outcome: after sending the request, on any
 * error response, or on an exception.
 */
package com.mivaren.jiuyanghealth.activity.pay;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mivaren.jiuyanghealth.R;
import com.mivaren.jiuyanghealth.activity.base.BaseActivity;
import com.mivaren.jiuyanghealth.activity.base.MyApplication;
import com.mivaren.jiuyanghealth.model.BaseResult;
import com.mivaren.jiuyanghealth.model.order.OrderManager;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

public class WXPayDemoActivity extends BaseActivity {
    private Button appayBtn;
    private Button checkPayBtn;
    private IWXAPI api;
    private OrderManager orderManager = new OrderManager();
    /**
     * Static, so the last order JSON stays readable across instances until the next setupUI with
     * extras overwrites it.
     */
    public static String payJson = "";
    @Override
    public void setupUI(Bundle savedInstanceState) {
        setContentView(R.layout.activity_wxpay_demo);
        setTitleVisibility(View.GONE);

        api = MyApplication.mWxApi;

        Bundle mBundle = this.getIntent().getExtras();
        if (mBundle != null) {
            payJson = mBundle.getString("json", "");
        }else {
            finish();
            return;
        }
        // The loading dialog is dismissed in pay; on a failed request the activity finishes
        // instead.
        showLoading();
        getOrderInfo();
    }

    private void initView() {
        appayBtn = (Button) findViewById(R.id.appay_btn);
        appayBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                getOrderInfo();
            }
        });

        checkPayBtn = (Button) findViewById(R.id.check_pay_btn);
        checkPayBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Pay is supported when the installed WeChat reports an API level at least the
                // SDK's pay minimum; the toast shows true or false.
                boolean isPaySupported = api.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT;
                Toast.makeText(WXPayDemoActivity.this, String.valueOf(isPaySupported), Toast.LENGTH_SHORT).show();

            }
        });
    }

    /*************************************
     * @Description: (获取订单)
     *************************************/
    private void getOrderInfo() {
        Toast.makeText(this, "获取订单中...", Toast.LENGTH_SHORT).show();
        // The network call runs off the main thread, and its result is posted back with
        // runOnUiThread because toasts and dialogs need the UI thread.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                final BaseResult baseResult = orderManager.WXPay(payJson);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null result or missing Data means no payment parameters, so the user
                        // sees an error and the screen closes.
                        if (baseResult == null || baseResult.Data == null){
                            showToast("订单生成错误");
                            finish();
                        }else {
                            pay(baseResult.Data);
                        }
                    }
                });
            }
        });
        thread.start();
    }
    private void pay(String contentString){
        try {
            dismissProgressDialog();
            JSONObject json = JSON.parseObject(contentString);
            // A null parse or a response containing "retcode" is treated as an error instead of
            // payment parameters.
            if(null != json && !json.containsKey("retcode") ){
                PayReq req = new PayReq();
                // The server's lowercase keys map one-to-one onto the PayReq fields; a missing key
                // leaves that field null.
                req.appId			=  json.getString("appid");
                req.partnerId		=  json.getString("partnerid");
                req.prepayId		=  json.getString("prepayid");
                req.nonceStr		=  json.getString("noncestr");
                req.timeStamp		=  json.getString("timestamp");
                req.packageValue	=  json.getString("package");
                req.sign			=  json.getString("sign");
                req.extData			= "app data"; // optional
                api.sendReq(req);
            }else{
                showToast("订单生成错误");
            }
            // Runs on both paths of the if, so the activity closes right after sending the request
            // or showing the error.
            finish();
        } catch (Exception e) {
            // Reached when parsing Data or sending the request throws.
            showToast("微信支付调用失败");
            finish();
        }
    }


}
