/*
 * Shows the outcome of an order payment. It reads the order JSON from the intent, displays the
 * amount and order id, and then polls the server with an AsyncTask. Each task run sleeps one
 * second, calls payResult and, on a null or error result, starts a new run until 60 seconds have
 * passed since starTime. When an outcome is final, it enables the close button, updates the status
 * views and posts a MyPayTask event with a JSON status string over EventBus. json and starTime are
 * set in setupUI before the first poll and are read by every poll.
 */
package com.mivaren.jiuyanghealth.activity.pay;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivaren.jiuyanghealth.R;
import com.mivaren.jiuyanghealth.activity.base.BaseActivity;
import com.mivaren.jiuyanghealth.evenbus.MyPayTask;
import com.mivaren.jiuyanghealth.model.BaseResult;
import com.mivaren.jiuyanghealth.model.order.OrderBean;
import com.mivaren.jiuyanghealth.model.order.OrderManager;
import com.mivaren.jiuyanghealth.util.JsonUtil;
import com.mivaren.jiuyanghealth.util.TimeUtil;
import com.mivaren.jiuyanghealth.widget.DrawHookView;

import org.greenrobot.eventbus.EventBus;

/**
 * Describe: (订单付款状态以及结果)
 */
public class PayResultActivity extends BaseActivity{
    @Bind(R.id.tv_result)
    TextView    tvResult;
    @Bind(R.id.tv_title_moneny)
    TextView    tvTitleMoneny;
    @Bind(R.id.tv_moneny)
    TextView    tvMoneny;
    @Bind(R.id.line)
    View        line;
    @Bind(R.id.tv_title_goods)
    TextView    tvTitleGoods;
    @Bind(R.id.tv_goods)
    TextView    tvGoods;
    @Bind(R.id.tv_title_orderid)
    TextView    tvTitleOrderid;
    @Bind(R.id.tv_orderid)
    TextView    tvOrderid;
    @Bind(R.id.btnSave)
    Button      btnSave;
    @Bind(R.id.view_state)
    DrawHookView viewState;
    /**
     * Raw order JSON from the intent, sent unchanged on every poll; it stays null when the intent
     * has no extras.
     */
    private String json;
    private OrderManager orderManager = new OrderManager();
    private TimeUtil timeUtil = new TimeUtil();
    /**
     * Set once in setupUI, so the one-minute retry window counts from when the screen opened, not
     * from the latest poll.
     */
    private String starTime = "";

    @Override
    public void setupUI(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pay_result);
        ButterKnife.bind(this);
        // The button stays disabled until onPostExecute reaches a final success or failure.
        btnSave.setEnabled(false);
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            // Falls back to an empty string when the "json" key is missing.
            json = mBundle.getString("json", "");
            OrderBean orderBean = JsonUtil.toObject(OrderBean.class, json);
            // The yuan suffix is appended directly, e.g. an amount of 25 shows as "25元".
            tvMoneny.setText(orderBean.amount+"元");
            tvOrderid.setText(orderBean.getOrderId());
        }
        starTime = timeUtil.getNowTime();
        // Starts the first poll; later polls are started only from onPostExecute.
        new sendOrderInfoTask().execute();
    }
    @OnClick(R.id.btnSave)
    public void onViewClicked() {
        finish();
    }
    private class sendOrderInfoTask extends AsyncTask<String, Void, BaseResult> {
        @Override
        protected BaseResult doInBackground(String... params) {
            BaseResult baseResult = null;
            try{
                // The one-second pause spaces the polls, so within the 60-second window there are
                // at most about 60 requests.
                Thread.sleep(1000);
                // Any exception, including an interrupted sleep, is swallowed and leaves
                // baseResult null, which onPostExecute treats as a failed poll.
                baseResult = orderManager.payResult(json);
            }catch (Exception e){}
            return baseResult;
        }
        @Override
        protected void onPostExecute(BaseResult baseResult) {
            if (baseResult == null || baseResult.IsError){
                // keep polling for up to one minute before reporting failure
                if (timeUtil.getTimeDifference(starTime,timeUtil.getNowTime()) < 60*1000){
                    // A new task instance is needed because an AsyncTask can be executed only
                    // once.
                    new sendOrderInfoTask().execute();
                }else {
                    btnSave.setEnabled(true);
                    viewState.setVisibility(View.INVISIBLE);
                    tvResult.setTextColor(getResources().getColor(R.color.color_red));
                    // A null result has no server message, so fixed failure text is shown and
                    // sent; both failure branches use the code "timeout".
                    if (baseResult == null){
                        tvResult.setText("付款失败");
                        String code = "{\"success\":false,\"code\":\"timeout\",\"message\":\"付款失败\"}";
                        EventBus.getDefault().post(new MyPayTask(code));
                    }else {
                        tvResult.setText(baseResult.Message);
                        String code = "{\"success\":false,\"code\":\"timeout\",\"message\":\""+baseResult.Message+"\"}";
                        EventBus.getDefault().post(new MyPayTask(code));
                    }
                }
            }else {
                btnSave.setEnabled(true);
                viewState.isComplete();
                tvResult.setText("付款成功");
                // Success carries an empty code and message so event receivers need only check the
                // success flag.
                String code = "{\"success\":true,\"code\":\"\",\"message\":\"\"}";
                EventBus.getDefault().post(new MyPayTask(code));
            }
        }
    }
}
