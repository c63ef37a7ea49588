/*
 * Shows the messages of one category, chosen by the "type_id" and "type_name" intent extras read
 * lazily and cached. Pages come from MessageListTask, which gets the page, the size and a cursor:
 * an empty string on refresh, else the last message id from the previous response. Selected rows
 * are deleted by message id through DeleteMessageTask. Clicking a row logs stat events and follows
 * the row's jump JSON through the web router or the splash screen.
 */
package com.baidu.lbs.waimai.usercenter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.SplashActivity;
import com.baidu.lbs.waimai.model.MessageListModel;
import com.baidu.lbs.waimai.model.MessageModel;
import com.baidu.lbs.waimai.waimaihostutils.base.BaseListAdapter;
import com.baidu.lbs.waimai.waimaihostutils.model.gson.GsonConverter;
import com.baidu.lbs.waimai.waimaihostutils.net.callback.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.stat.DATraceManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatTracker;
import com.rallavik.router.web.WebRouter;

import gpt.DeleteMessageTask;
import gpt.ExceptionHandler;
import gpt.HttpTask;
import gpt.MessageListAdapter;
import gpt.MessageListTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 某类消息的详细列表
 * 
 */
public class MessageListActivity extends MessageBaseActivity<MessageListModel.MessageList> {

    public static final String FROM_BOX = "box";

    private String mTypeId = null;
    private String mTypeName = null;
    /**
     * Cursor from the latest successful response; sent only with load-more requests.
     */
    private String lastMsgId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the window background so the white list container and the root background set by
        // the base class are what show.
        getWindow().setBackgroundDrawable(null);
        mListViewContainer.setBackgroundColor(getResources().getColor(R.color.custom_white));
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    @Override
    protected void onMessageClick(MessageListModel.MessageList t) {
        handleJump(t.getJump());

        // Reads the field directly; the base onCreate has already filled it through getTitleText.
        // Only a non-empty name starting with the literal prefix logs the comment-detail click.
        if (!(mTypeName == null || "".equals(mTypeName)) && mTypeName.startsWith("评价")) {
            StatTracker.logEvent("commentinfopg.viewdetailbtn", "click");
        }
        // The click code is the mine-page code followed by "-3".
        DATraceManager.getInstance().traceClick(DATraceManager.PageCodeAndLevel.MINE_PAGE.mLevel,
                DATraceManager.PageCodeAndLevel.MINE_PAGE.mCode + "-" + 3, "", "");
        StatTracker.logPageEvent("messagelistpg.topages", "click");
    }

    @Override
    public boolean canLoadMore() {
        return true;
    }

    private String getTypeName() {
        // The extra is read only on the first call. The "show" event is logged at that point, so
        // once per screen when the title is built.
        if (mTypeName == null && getIntent() != null) {
            mTypeName = getIntent().getStringExtra("type_name");
            if (mTypeName.startsWith("评价")) {
                StatTracker.logEvent("commentinfopg", "show");
            }
        }

        return mTypeName;
    }

    @Override
    protected String getTitleText() {
        return getTypeName();
    }

    @Override
    protected BaseListAdapter<MessageListModel.MessageList> getAdapter() {
        MessageListAdapter adapter = new MessageListAdapter(this);

        // The "activity" category hides each row's read state; every other category shows it.
        if ("activity".equals(getTypeId())) {
            adapter.setReadStateVisible(false);
        } else {
            adapter.setReadStateVisible(true);
        }

        return adapter;
    }

    private String getTypeId() {
        // Cached after the first read, so every request and delete uses the same category id.
        if (mTypeId == null && getIntent() != null) {
            mTypeId = getIntent().getStringExtra("type_id");
        }

        return mTypeId;
    }

    @Override
    protected void requestData(final boolean refresh, int page, int size) {
        new MessageListTask(new HttpCallBack() {
            @Override
            public void onStart(HttpTask task) {
            }

            @Override
            public void onSuccess(HttpTask task) {
                MessageListModel timelineModel = ((MessageListTask)task).getModel();
                // A response without a model counts as a failure, so the spinners still stop.
                if (timelineModel != null) {
                    // The cursor is stored before the base class appends the page, so the next
                    // load-more continues from this response.
                    lastMsgId = timelineModel.getLastMsgId();
                    onRequestSuccess(refresh, timelineModel.getTotal(), timelineModel.getMessageLists());
                } else {
                    onRequestFail(refresh);
                }
            }

            @Override
            public void onException(HttpTask task, EXCEPTION_TYPE exception, Exception e) {
                onRequestFail(refresh);
            }
        }, this, getTypeId(), page, size, refresh ? "" : lastMsgId).execute();
    }

    @Override
    protected String getEmptyType() {
        // Selects the per-category empty state in the base showEmptyView.
        return "noMessageClassify";
    }

    @Override
    protected int getDividerHeight() {
        return 0;
    }

    @Override
    protected Drawable getDivider() {
       return new ColorDrawable(Color.TRANSPARENT);
    }

    @Override
    protected Drawable getRootViewBackground() {
        return mActivity.getResources().getDrawable(
                R.color.custom_background);
    }

    @Override
    protected void deleteData(List<MessageListModel.MessageList> list) {
        List<String> requestList = new ArrayList<String>();
        // Null entries are skipped; the ids keep the order of the selected list.
        for (MessageListModel.MessageList message : list) {
            if (message != null)
                requestList.add(message.getMsgId());
        }

        new DeleteMessageTask(new HttpCallBack() {
            @Override
            public void onStart(HttpTask task) {
            }

            @Override
            public void onSuccess(HttpTask task) {
                // Only then are the selected rows removed locally, so a failed delete leaves them
                // on screen.
                onDeleteSuccess();
            }

            @Override
            public void onException(HttpTask task, EXCEPTION_TYPE exception, Exception e) {
                onDeleteFail();
            }
        }, this, getTypeId(), requestList).execute();
    }


    @Override
    protected void onResume() {
        super.onResume();
        DATraceManager.getInstance().tracePage(DATraceManager.PageCodeAndLevel.MINE_PAGE.mLevel);
    }

    private void handleJump(String jumpJson) {
        // An unparseable or empty jump payload yields null, and the click navigates nowhere.
        MessageModel.Apns.Ext ext = (MessageModel.Apns.Ext) new GsonConverter().from(jumpJson, MessageModel.Apns.Ext.class);
        if (ext == null) {
            return;
        }
        // The URL is tried with the web router first. If it is not handled, a bad data string is
        // reported and leaves jsonObject null, and the splash screen is still opened with the tag.
        if (!WebRouter.route(ext.getUrl(), this)) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(ext.getData());
            } catch (JSONException e) {
                ExceptionHandler.handle(e);
            }
            SplashActivity.toNextPage(this, ext.getTag(), jsonObject);
        }
    }
}
