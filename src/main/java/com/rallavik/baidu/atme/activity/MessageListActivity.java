/*
 * Concrete message list for one message type, taken from the intent's type id extra, which loads
 * pages and deletes selected messages with HTTP tasks. requestPage sends the type id, page and
 * page size, plus the last message id from the previous response for load-more, and forwards the
 * outcome to the base class callbacks. Tapping a message parses its jump payload and opens a web
 * route, or else a home route, then records statistics. The type name and type id are read from
 * the intent on first use and cached.
 */
package com.rallavik.baidu.atme.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.baidu.lbs.waimai.waimaihostutils.base.BaseSelectableGroupAdapter;
import com.baidu.lbs.waimai.waimaihostutils.model.gson.GsonConverter;
import com.baidu.lbs.waimai.waimaihostutils.net.callback.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.stat.DATraceManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.task.HttpTask;
import com.rallavik.baidu.atme.AtmeResources;
import com.rallavik.baidu.atme.model.MessageListModel;
import com.rallavik.baidu.atme.model.MessageListModel.MessageList;
import com.rallavik.baidu.atme.model.MessageModel;
import com.rallavik.bumblebee.Router;
import com.rallavik.router.web.WebRouter;

import trace.MessageListAdapter;
import trace.DeleteMessagesTask;
import trace.MessageListTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageListActivity extends MessageBaseActivity<MessageList> {

    private static final String TAG = "MessageListActivity";

    public static final String MESSAGE_BOX_TYPE = "box";

    private String typeId = null;

    private String typeName = null;

    /**
     * Cursor from the last successful response, sent with load-more requests; a refresh sends an
     * empty string instead.
     */
    private String lastMsgId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        pullRefreshListView.setBackgroundColor(getResources().getColor(AtmeResources.Color2.custom_white));
    }

    @Override
    protected void onItemClicked(MessageList message) {
        handlePushExtra(message.getJump());

        // Taps on messages whose type name starts with the fixed prefix also send an extra click
        // statistic.
        if (typeName != null && !("").equals(typeName) && typeName.startsWith("评价")) {
            StatUtils.sendStatistic("commentinfopg.viewdetailbtn", "click");
        }
        // This trace item is added under the MINE_PAGE level on each tap and removed again in
        // onResume.
        DATraceManager.getTraceManager().putTraceItem(DATraceManager.PageCodeAndLevel.MINE_PAGE.mLevel,DATraceManager.PageCodeAndLevel.MINE_PAGE.mCode+"-3","","");
        StatUtils.sendTraceStatistic("messagelistpg.topages", "click");
    }

    @Override
    public boolean canLoadMore() {
        return true;
    }

    private String getTypeName() {
        // Cached after the first non-null read; if the extra is absent, the value stays null and
        // is read again on the next call. The show statistic is therefore sent only on the read
        // that first finds a prefixed name.
        if (typeName == null && getIntent() != null) {
            typeName = getIntent().getStringExtra(TYPE_NAME_EXTRA);
            if (typeName != null && typeName.startsWith("评价")) {
                StatUtils.sendStatistic("commentinfopg", "show");
            }
        }
        return typeName;
    }

    @Override
    protected String getTitleName() {
        return getTypeName();
    }

    @Override
    protected BaseSelectableGroupAdapter<MessageList> createAdapter() {
        MessageListAdapter adapter = new MessageListAdapter(this);
        // Only the type id "activity" turns non-activity mode off; every other id, including null,
        // uses non-activity mode.
        if ("activity".equals(getTypeId())) {
            adapter.setNonActivityMode(false);
        } else {
            adapter.setNonActivityMode(true);
        }
        return adapter;
    }

    private String getTypeId() {
        if (typeId == null && getIntent() != null) {
            typeId = getIntent().getStringExtra(TYPE_ID_EXTRA);
        }
        return typeId;
    }

    @Override
    protected void requestPage(final boolean refresh, int page, int pageSize) {
        // Refresh passes an empty string as the cursor, and load-more passes lastMsgId. Both
        // success and error call back into the base class, which closes the loading indicators.
        new MessageListTask(
                new HttpCallBack() {

                    @Override
                    public void onStart(HttpTask task) {

                    }

                    @Override
                    public void onSuccess(HttpTask task) {

                        // A null model is treated like a network error, so a failed refresh shows
                        // the failure view.
                        MessageListModel model = ((MessageListTask) task).getModel();
                        if (model != null) {
                            // The cursor is stored before onPageLoaded so that the next load-more
                            // uses it.
                            lastMsgId = model.getLastMsgId();
                            onPageLoaded(refresh, model.getTotal(), model.getMessageLists());
                        } else {
                            onLoadError(refresh);
                        }
                    }

                    @Override
                    public void onException(HttpTask task, EXCEPTION_TYPE type, Exception e) {
                        onLoadError(refresh);
                    }
                },
                this,
                getTypeId(),
                page,
                pageSize,
                refresh ? "" : lastMsgId)
                .execute();
    }

    @Override
    protected String getEmptyStateKey() {
        return NO_MESSAGE_CLASSIFY_STATE;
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
    protected Drawable getBackground() {
        return activity.getResources().getDrawable(AtmeResources.Color2.custom_background);
    }

    @Override
    protected void deleteMessages(List<MessageList> list) {
        // Null entries are skipped, and ids are sent in the order the adapter returns the
        // selection.
        List<String> msgIds = new ArrayList<>();
        for (MessageList message : list) {
            if (message != null) {
                msgIds.add(message.getMsgId());
            }
        }

        new DeleteMessagesTask(
                new HttpCallBack() {

                    @Override
                    public void onStart(HttpTask task) {

                    }

                    @Override
                    public void onSuccess(HttpTask task) {
                        // On success the base class removes the selected items locally; on error
                        // onDeleteFailed runs, which this class does not override.
                        onItemsDeleted();
                    }

                    @Override
                    public void onException(HttpTask task, EXCEPTION_TYPE type, Exception e) {
                        onDeleteFailed();
                    }
                },
                this,
                getTypeId(),
                msgIds)
                .execute();
    }

    @Override
    protected void onResume(){
        super.onResume();
        // Clears the MINE_PAGE trace item added in onItemClicked when this screen returns to the
        // foreground.
        DATraceManager.getTraceManager().removeTraceItemByLevel(DATraceManager.PageCodeAndLevel.MINE_PAGE.mLevel);
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    private void handlePushExtra(String extra) {
        // If parsing yields null, the tap opens nothing.
        MessageModel.Apns.Ext extBody = new GsonConverter<MessageModel.Apns.Ext>().from(extra, MessageModel.Apns.Ext.class);
        if (extBody != null) {
           // The URL is offered to WebRouter first; if it does not open it, the home route
           // receives the tag and the parsed data. Invalid JSON leaves json null, and null is
           // still passed on.
           boolean skip = WebRouter.tryOpen(extBody.getUrl(), this);
           if (!skip) {
               JSONObject json = null;
               try {
                   json = new JSONObject(extBody.getData());
               } catch (JSONException e1) {
                   e1.printStackTrace();
               }
                Router.target("home").action("splash1").withParam("message_tag", extBody.getTag()).withParam("message_data", json).build().call();
           }
        }
    }

}
