/*
 * Shows a paged message list in a pull-to-refresh list view. setupUI builds the view and loads the
 * current page. Pulling down resets pageNum to 1 and pulling up advances it, and both then run
 * getMessageList. When that task finishes it merges the page into messageList through
 * CommPageResult and calls initData. initData attaches an adapter for page 1 or refreshes the
 * existing one, then enables or disables pulling up for more, based on isShowMoreBtn.
 */
package com.mivaren.jiuyanghealth.activity.account;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mivaren.jiuyanghealth.R;
import com.mivaren.jiuyanghealth.activity.base.BaseActivity;
import com.mivaren.jiuyanghealth.adapter.MsgAdapter;
import com.mivaren.jiuyanghealth.model.BaseResult;
import com.mivaren.jiuyanghealth.model.account.MessageBean;
import com.mivaren.jiuyanghealth.model.account.MessageManager;
import com.mivaren.jiuyanghealth.util.BaseUtils;

import java.util.List;

public class MessageActivity extends BaseActivity implements MsgAdapter.IonSlidingViewClickListener {

    @Override
    public void setupUI(Bundle savedInstanceState) {
        setContentView(R.layout.activity_message);
        setTitle("消息");
        initView();
        showLoading();
        // The first load uses whatever value pageNum holds at this point.
        new getMessageList().execute();
    }

    private PullToRefreshListView lvMessage;
    private void initView() {
        lvMessage = (PullToRefreshListView) findViewById(R.id.lv_message);
        lvMessage.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNum = 1;
                new getMessageList().execute();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // pageNum is incremented before the task starts because doInBackground reads the
                // field, not a parameter.
                pageNum++;
                new getMessageList().execute();
            }
        });
    }

    private MsgAdapter mAdpter;

    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public void onDeleteBtnCilck(View view, int position) {
        // Deleting only removes the row through the adapter; no request is sent.
        mAdpter.removeData(position);
    }

    private class getMessageList extends AsyncTask<String, Void, BaseResult> {
        @Override
        protected BaseResult doInBackground(String... params) {
            return messageManager.getMessageList(pageNum);
        }

        @Override
        protected void onPostExecute(BaseResult baseResult) {
            dismissProgressDialog();
            // onRefreshComplete ends the pull indicator for either direction.
            lvMessage.onRefreshComplete();
            // The existing list is passed in, and the returned list replaces the field before
            // initData reads it.
            messageList = CommPageResult(baseResult, MessageBean.class, messageList);
            initData();
        }
    }

    private List<MessageBean> messageList;
    private void initData() {
        // When the list is empty the adapter is left unchanged, but the pull mode below is still
        // updated.
        if (!BaseUtils.isEmpty(messageList)) {
            // first page creates the adapter, later pages only refresh it
            if (pageNum == 1) {
                mAdpter = new MsgAdapter(this, messageList);
                lvMessage.setAdapter(mAdpter);
            } else {
                mAdpter.notifyDataSetChanged();
            }
        }
        // BOTH allows pulling up for the next page; PULL_FROM_START allows only refreshing from
        // the top.
        if (isShowMoreBtn) {
            lvMessage.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            lvMessage.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }

    private MessageManager messageManager = new MessageManager();
}
