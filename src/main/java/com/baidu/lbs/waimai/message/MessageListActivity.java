/*
 * Message list for one category, whose id and name come from the launching intent's type_id and
 * type_name extras. Pages are fetched with MessageListTask: a refresh sends an empty last-message
 * id, and load-more sends the id from the previous response. Deletions send the selected message
 * ids with DeleteMessageTask. A tapped message's jump JSON either goes to UrlDispatcher or, if
 * that declines, to SplashActivity.toNextPage, and statistics events are logged along the way.
 */
package com.baidu.lbs.waimai.message;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.SplashActivity;
import com.baidu.lbs.waimai.model.MessageListModel;
import com.baidu.lbs.waimai.model.MessageModel;
import com.baidu.lbs.waimai.net.http.task.json.DeleteMessageTask;
import com.baidu.lbs.waimai.net.http.task.json.MessageListTask;
import com.baidu.lbs.waimai.stat.DATraceManager;
import com.baidu.lbs.waimai.stat.StatEventLogger;
import com.baidu.lbs.waimai.waimaihostutils.GsonConverter;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.HttpTask;
import com.baidu.lbs.waimai.web.UrlDispatcher;

import gpt.SelectableAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageListActivity extends BaseMessageActivity<MessageListModel.MessageList> {
    public static final String FROM_BOX = "box";

    private String typeId = null;
    private String typeName = null;
    /**
     * Last message id from the most recent successful response, sent only with load-more requests.
     */
    private String lastMsgId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    @Override
    public boolean canLoadMore() {
        return true;
    }

    @Override
    protected String getEmptyType() {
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
        // Loads a color resource as a drawable for the screen background.
        return mActivity.getResources().getDrawable(R.color.custom_background);
    }

    @Override
    protected String getTitleText() {
        return getTypeName();
    }

    /**
     * Reads the name once and caches it. The show event is logged when the name is first read and
     * starts with the fixed prefix. A missing extra leaves it null, so it is read again on each
     * call.
     */
    private String getTypeName() {
        if (typeName == null) {
            if (getIntent() != null) {
                typeName = getIntent().getStringExtra("type_name");
                if (typeName != null && typeName.startsWith("评价")) {
                    StatEventLogger.logEvent("commentinfopg", "show");
                }
            }
        }
        return typeName;
    }

    @Override
    protected SelectableAdapter<MessageListModel.MessageList> getAdapter() {
        MessageListAdapter adapter = new MessageListAdapter(this);
        // Comparing the constant first avoids a NullPointerException when type_id is missing. The
        // "activity" category hides item details.
        if ("activity".equals(getTypeId())) {
            adapter.setShowDetail(false);
        } else {
            adapter.setShowDetail(true);
        }
        return adapter;
    }

    private String getTypeId() {
        if (typeId == null) {
            if (getIntent() != null) {
                typeId = getIntent().getStringExtra("type_id");
            }
        }
        return typeId;
    }

    @Override
    protected void requestData(final boolean refresh, final int pageIndex, int count) {
        MessageListTask httpTask = new MessageListTask(new HttpCallBack() {
            @Override
            public void onStart(HttpTask task) {
            }

            @Override
            public void onSuccess(HttpTask task) {
                MessageListTask httpTask = (MessageListTask) task;
                MessageListModel messageModel = httpTask.getModel();
                if (messageModel != null) {
                    // Stored before onRequestSuccess so the next load-more sends this id.
                    lastMsgId = messageModel.getLastMsgId();
                    onRequestSuccess(refresh, messageModel.getTotal(), messageModel.getMessageLists());
                } else {
                    // A response without a model is handled like a network failure.
                    onRequestFail(refresh);
                }
            }

            @Override
            public void onException(HttpTask task, EXCEPTION_TYPE type, Exception e) {
                onRequestFail(refresh);
            }
        }, MessageListActivity.this, getTypeId(), pageIndex, count, refresh ? "" : lastMsgId);
        httpTask.execute();
    }

    @Override
    protected void onMessageClick(MessageListModel.MessageList model) {
        openJump(model.getJump());
        // Reads the cached field directly; it is already filled because getTitleText runs during
        // onCreate.
        if (null != typeName && !"".equals(typeName) && typeName.startsWith("评价")) {
            StatEventLogger.logEvent("commentinfopg.viewdetailbtn", "click");
        }
        // Trace item for the mine page level, which onResume removes again.
        DATraceManager.getInstance().putTraceItem(DATraceManager.PageCodeAndLevel.MINE_PAGE.mLevel,
                DATraceManager.PageCodeAndLevel.MINE_PAGE.mCode + "-3", "", "");
        StatEventLogger.logTraceEvent("messagelistpg.topages", "click");
    }

    private void openJump(String jump) {
        GsonConverter<MessageModel.Apns.Ext> gConverter = new GsonConverter<>();
        // A jump that does not parse to an Ext does nothing.
        MessageModel.Apns.Ext ext = gConverter.from(jump, MessageModel.Apns.Ext.class);
        if (null != ext) {
            if (!UrlDispatcher.dispatch(ext.getUrl(), this)) {
                JSONObject jsonData = null;
                try {
                    // If the data is not valid JSON, jsonData stays null and the page is opened
                    // with the tag alone.
                    jsonData = new JSONObject(ext.getData());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                SplashActivity.toNextPage(MessageListActivity.this, ext.getTag(), jsonData);
            }
        }
    }

    @Override
    protected void deleteData(List<MessageListModel.MessageList> list) {
        List<String> msgIds = new ArrayList<String>();
        for (MessageListModel.MessageList model : list) {
            // Null entries are skipped, so only real message ids are sent.
            if (model != null) {
                msgIds.add(model.getMsgId());
            }
        }
        new DeleteMessageTask(new HttpCallBack() {
            @Override
            public void onStart(HttpTask task) {
            }

            @Override
            public void onSuccess(HttpTask task) {
                // Removes the selected rows locally only after the server call succeeds; failure
                // leaves them selected.
                onDeleteSuccess();
            }

            @Override
            public void onException(HttpTask task, EXCEPTION_TYPE type, Exception e) {
                onDeleteFail();
            }
        }, MessageListActivity.this, getTypeId(), msgIds).execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the mine-page trace level each time the screen resumes, including on return from
        // a tapped message.
        DATraceManager.getInstance().removeTraceItemByLevel(DATraceManager.PageCodeAndLevel.MINE_PAGE.mLevel);
    }
}
