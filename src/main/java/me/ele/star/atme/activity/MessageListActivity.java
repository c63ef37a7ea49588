/*
 * Shows the messages of one category, whose type id and name are read lazily from intent extras
 * and cached in fields. requestData sends the type id, page, page size and a last message id,
 * stores the id from each response and passes the results on to onListLoaded. markAsRead collects
 * the message ids of the selected items into one batch request, and its success ends in
 * onItemsDeleted. Opening an item parses its jump JSON and tries UrlRouter first; if that fails,
 * it falls back to a home route that carries the message tag and data.
 */
package me.ele.star.atme.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.rallavik.bumblebee.RouteBuilder;

import app.network.HttpTask;
import app.network.MessageBatchRequest;
import app.network.MessageListAdapter;
import app.network.MessageListRequest;

import java.util.ArrayList;
import java.util.List;

import me.ele.star.atme.R;
import me.ele.star.atme.model.MessageListModel;
import me.ele.star.atme.model.MessageModel;
import me.ele.star.router.web.UrlRouter;
import me.ele.star.waimaihostutils.base.SelectableGroupAdapter2;
import me.ele.star.waimaihostutils.model.gson.GsonConverter;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;
import me.ele.star.waimaihostutils.stat.DATraceManager;
import me.ele.star.waimaihostutils.stat.StatReporter2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Des:展示message list and refresh
 */
public class MessageListActivity extends MessageBaseActivity<MessageListModel.MessageList> {

    public static final String TAG = "MessageListActivity";
    public static final String BOX = "box";

    /**
     * Caches for loadTypeId and loadTypeName; null until first read, and null again after a read
     * if the extra is absent.
     */
    public String typeId = null;
    public String typeName = null;
    /**
     * Taken from each successful response and sent with the next load-more; a refresh sends "".
     */
    public String lastMsgId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window background is cleared, and the list is painted white over the root background
        // from getBackground.
        getWindow().setBackgroundDrawable(null);
        pullToRefreshView.setBackgroundColor(
            getResources().getColor(R.color.custom_white));
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    @Override
    public void openItem(MessageListModel.MessageList item) {
        // Navigation comes first; the statistics follow.
        openMessageUrl(item.getJump());
        if (typeName != null && !"".equals(typeName)) {
            if (typeName.startsWith("评价")) {
                StatReporter2.sendStatistic("commentinfopg.viewdetailbtn", "click");
            }
        }

        // Adds a trace item at the MINE_PAGE level with code suffix -3; onResume removes the items
        // at that level.
        DATraceManager.getInstance()
            .addTraceItem(DATraceManager.PageCodeAndLevel.MINE_PAGE.mLevel,
                DATraceManager.PageCodeAndLevel.MINE_PAGE.mCode + "-3", "", "");
        StatReporter2.sendEventSimple("messagelistpg.topages", "click");
    }

    @Override
    public boolean canLoadMore() {
        return true;
    }

    /**
     * The show statistic is sent only on the first read that finds a name, because later calls
     * return the cached value.
     */
    private String loadTypeName() {
        if (typeName != null) {
            return typeName;
        }

        if (getIntent() != null) {
            Intent intent = getIntent();
            typeName = intent.getStringExtra(TYPE_NAME);
            if (typeName != null && typeName.startsWith("评价")) {
                StatReporter2.sendStatistic("commentinfopg", "show");
            }
        }

        return typeName;
    }

    @Override
    public String getTitleName() {
        return loadTypeName();
    }

    @Override
    public SelectableGroupAdapter2<MessageListModel.MessageList> createAdapter() {
        MessageListAdapter adapter = new MessageListAdapter(this);
        // The "activity" type hides item images; every other type, including a null id, shows
        // them.
        if ("activity".equals(loadTypeId())) {
            adapter.setShowImage(false);
        } else {
            adapter.setShowImage(true);
        }

        return adapter;
    }

    private String loadTypeId() {
        if (typeId != null) {
            return typeId;
        }

        if (getIntent() != null) {
            typeId = getIntent().getStringExtra(TYPE_ID);
        }

        return typeId;
    }

    @Override
    public void requestData(final boolean isRefresh, int currentPage, int pageSize) {
        MessageListRequest request =
            new MessageListRequest(
                new HttpCallBack() {

                    @Override
                    public void onStart(HttpTask httpRequest) {

                    }

                    @Override
                    public void onSuccess(HttpTask httpRequest) {
                        MessageListRequest msgListRequest =
                            (MessageListRequest) httpRequest;
                        MessageListModel list = msgListRequest.getResult();
                        // A null parsed result is handled like a failed request.
                        if (list != null) {
                            // Stored before onListLoaded so the next load-more sends it.
                            lastMsgId = list.getLastMsgId();
                            MessageListActivity.this.onListLoaded(
                                isRefresh, list.getTotal(), list.getMessageLists());
                        } else {
                            MessageListActivity.this.onRequestFinished(isRefresh);
                        }
                    }

                    @Override
                    public void onException(HttpTask httpRequest, EXCEPTION_TYPE exception_type,
                        Exception e) {
                        MessageListActivity.this.onRequestFinished(isRefresh);
                    }

                }, MessageListActivity.this, loadTypeId(), currentPage, pageSize, isRefresh ? "" : lastMsgId);

        request.execute();
    }

    @Override
    public String getEmptyType() {
        return NO_MESSAGE_CLASSIFY;
    }

    @Override
    public int getDividerHeight() {
        return 0;
    }

    @Override
    public Drawable getDivider() {
        // Color 0 is fully transparent, and with a height of 0 no divider shows.
        return new ColorDrawable(0);
    }

    @Override
    public Drawable getBackground() {
        // Reads the activity field, which the base onCreate sets before calling this.
        return activity.getResources().getDrawable(R.color.custom_background);
    }

    @Override
    public void markAsRead(final List<MessageListModel.MessageList> items) {
        // Null items are skipped; ids keep the order of the selected list.
        List<String> msgIds = new ArrayList<>();
        for (MessageListModel.MessageList item : items) {
            if (item != null) {
                msgIds.add(item.getMsgId());
            }
        }

        MessageBatchRequest request =
            new MessageBatchRequest(
                new HttpCallBack() {
                    @Override
                    public void onStart(HttpTask httpRequest) {
                    }

                    @Override
                    public void onSuccess(HttpTask httpRequest) {
                        MessageListActivity.this.onItemsDeleted();
                    }

                    @Override
                    public void onException(HttpTask httpRequest, EXCEPTION_TYPE exception_type,
                        Exception e) {
                        MessageListActivity.this.onDeleteFailed();
                    }
                },
                MessageListActivity.this, loadTypeId(), msgIds);

        request.execute();
    }

    @Override
    public void onResume() {

        super.onResume();
        // Clears the trace items added at the MINE_PAGE level, such as the one from openItem,
        // whenever this screen resumes.
        DATraceManager.getInstance().removeTraceItemsByLevel(
            DATraceManager.PageCodeAndLevel.MINE_PAGE.mLevel);
    }

    private void openMessageUrl(String jump) {
        // The jump string is parsed as JSON; a null result opens nothing.
        MessageModel.Apns.Ext ext = new GsonConverter<MessageModel.Apns.Ext>().from(jump, MessageModel.Apns.Ext.class);
        if (ext == null) {
            return;
        }
        boolean isRouteSucess = UrlRouter.route(ext.getUrl(), this);

        // If no route matches the URL, the fallback home route is called.
        if (!isRouteSucess) {

            JSONObject json = null;
            try {

                // If data is not valid JSON, json stays null and the fallback route gets a null
                // message_data.
                json = new JSONObject(ext.getData());
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            RouteBuilder.obtain("home").action("splash1").param("message_tag", ext.getTag())
                .param("message_data", json).build().call();
        }
    }
}
