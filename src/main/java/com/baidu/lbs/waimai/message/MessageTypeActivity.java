package com.baidu.lbs.waimai.message;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.MessageTypeModel;
import com.baidu.lbs.waimai.net.http.task.json.DeleteMessageTypeTask;
import com.baidu.lbs.waimai.net.http.task.json.MessageTypeTask;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.HttpTask;

import gpt.SelectableAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Message center screen that lists message categories without paging: every request ignores page
 * and count, fetches all types with a MessageTypeTask, and reports through the base class's
 * onRequestSuccess or onRequestFail. Tapping a category opens MessageListActivity with its type_id
 * and type_name extras; deleting sends the selected type ids with a DeleteMessageTypeTask.
 * firstLoad lets onResume refresh the list only after the activity has been paused once, because
 * the base onCreate already makes the initial load.
 */
public class MessageTypeActivity extends BaseMessageActivity<MessageTypeModel.MessageType> {
    /**
     * Stays true until the first onPause, so the first onResume after creation doesn't repeat the
     * base class's initial request.
     */
    private boolean firstLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to this screen, for example from MessageListActivity, reloads the categories
        // as a refresh.
        if (!firstLoad) {
            requestMessageTypes(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        firstLoad = false;
    }

    @Override
    public boolean canLoadMore() {
        // False, so the base class creates the list with load-more off.
        return false;
    }

    @Override
    protected String getEmptyType() {
        return "noMessage";
    }

    @Override
    protected int getDividerHeight() {
        return 0;
    }

    @Override
    protected Drawable getDivider() {
        return mActivity.getResources().getDrawable(R.color.custom_background);
    }

    @Override
    protected Drawable getRootViewBackground() {
        return mActivity.getResources().getDrawable(R.color.custom_white);
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.message_center);
    }

    @Override
    protected SelectableAdapter<MessageTypeModel.MessageType> getAdapter() {
        return new MessageTypeAdapter(this);
    }

    private void requestMessageTypes(final boolean refresh) {
        MessageTypeTask httpTask = new MessageTypeTask(new HttpCallBack() {
            @Override
            public void onStart(HttpTask task) {
            }

            @Override
            public void onSuccess(HttpTask task) {
                MessageTypeTask httpTask = (MessageTypeTask) task;
                if (httpTask.getModel() != null) {
                    // The model's total goes to the base class for its all-loaded check; with no
                    // paging, one response normally covers the whole list.
                    onRequestSuccess(refresh, httpTask.getModel().getTotal(), ((MessageTypeModel) httpTask.getModel()).getMessageTypes());
                } else {
                    onRequestFail(refresh);
                }
            }

            @Override
            public void onException(HttpTask task, EXCEPTION_TYPE type, Exception e) {
                onRequestFail(refresh);
            }
        }, MessageTypeActivity.this);
        httpTask.execute();
    }

    @Override
    protected void requestData(boolean refresh, int pageIndex, int count) {
        // pageIndex and count are ignored; each call fetches the full category list.
        requestMessageTypes(refresh);
    }

    @Override
    protected void onMessageClick(MessageTypeModel.MessageType model) {
        Intent intent = new Intent(mActivity, MessageListActivity.class);
        // These extra keys must match the ones MessageListActivity reads in getTypeId and
        // getTypeName.
        intent.putExtra("type_id", model.getTypeId());
        intent.putExtra("type_name", model.getTypeName());
        startActivity(intent);
    }

    @Override
    protected void deleteData(List<MessageTypeModel.MessageType> list) {
        List<String> typeIds = new ArrayList<String>();
        for (MessageTypeModel.MessageType model : list) {
            // Null entries are skipped; only the category ids are sent for deletion.
            if (model != null) {
                typeIds.add(model.getTypeId());
            }
        }

        DeleteMessageTypeTask httpTask = new DeleteMessageTypeTask(new HttpCallBack() {
            @Override
            public void onStart(HttpTask task) {
            }

            @Override
            public void onSuccess(HttpTask task) {
                onDeleteSuccess();
            }

            @Override
            public void onException(HttpTask task, EXCEPTION_TYPE type, Exception e) {
                onDeleteFail();
            }
        }, MessageTypeActivity.this, typeIds);
        httpTask.execute();
    }

    /**
     * Entry point that starts this screen from the given context with no extras.
     */
    public static void toMessageType(final Context context) {
        Intent intent = new Intent(context, MessageTypeActivity.class);
        context.startActivity(intent);
    }

}
