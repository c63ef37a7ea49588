/*
 * Shows the message center as a list of message types, and tapping one opens MessageListActivity
 * for that type. The inherited list logic calls requestData, which ignores paging and sends one
 * MessageTypeRequest; its callback hands the result to onListLoaded, or to onRequestFinished when
 * there is no result. The isVisible flag, cleared in onPause, makes later resumes reload the list.
 * markAsRead sends the chosen type ids in a TypeIdsRequest and reports the outcome through
 * onItemsDeleted or onDeleteFailed.
 */
package me.ele.star.atme.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import app.network.HttpTask;
import app.network.MessageTypeAdapter;
import app.network.MessageTypeRequest;
import app.network.TypeIdsRequest;

import java.util.ArrayList;
import java.util.List;

import me.ele.star.atme.AtmeResource;
import me.ele.star.atme.model.MessageTypeModel;
import me.ele.star.waimaihostutils.base.SelectableGroupAdapter2;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

public class MessageTypeActivity extends MessageBaseActivity<MessageTypeModel.MessageType> {
    /**
     * Starts true, so the first onResume fetches nothing; onPause clears it and nothing here sets
     * it back, so every resume after a pause reloads with refresh set to true.
     */
    public boolean isVisible = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isVisible) {
            requestMessageTypes(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isVisible = false;
    }

    @Override
    public void openItem(MessageTypeModel.MessageType item) {
        // The item's type id and name go to the per-type list screen as the "type_id" and
        // "type_name" extras.
        Intent intent = new Intent(this, MessageListActivity.class);
        intent.putExtra("type_id", item.getTypeId());
        intent.putExtra("type_name", item.getTypeName());
        startActivity(intent);
    }

    @Override
    public boolean canLoadMore() {
        // Paging is off, so requestData ignores offset and maxNum and always reloads the whole
        // type list.
        return false;
    }

    @Override
    public String getTitleName() {
        return getString(AtmeResource.string.message_center);
    }

    @Override
    public SelectableGroupAdapter2<MessageTypeModel.MessageType> createAdapter() {
        return new MessageTypeAdapter(this);
    }

    private void requestMessageTypes(final boolean refresh) {
        MessageTypeRequest typeRequest = new MessageTypeRequest(new HttpCallBack() {
            @Override
            public void onStart(HttpTask task) {

            }

            @Override
            public void onSuccess(HttpTask task) {
                MessageTypeRequest request = (MessageTypeRequest) task;
                // A null result is handled like a network exception: onRequestFinished(refresh) is
                // called instead of onListLoaded.
                if (request.getResult() != null) {
                    // Passes the server's total together with the list of types, keeping the
                    // caller's refresh flag.
                    onListLoaded(refresh, request.getResult().getTotal(), (request.getResult()).getMessageTypes());
                } else {
                    onRequestFinished(refresh);
                }
            }

            @Override
            public void onException(HttpTask task, EXCEPTION_TYPE type, Exception e) {
                onRequestFinished(refresh);
            }
        }, this);
        typeRequest.execute();
    }

    @Override
    public void requestData(boolean refresh, int offset, int maxNum) {
        requestMessageTypes(refresh);
    }

    @Override
    public String getEmptyType() {
        return "noMessage";
    }

    @Override
    public int getDividerHeight() {
        return 0;
    }

    @Override
    public Drawable getDivider() {
        return activity.getResources().getDrawable(AtmeResource.drawable.custom_background);
    }

    @Override
    public Drawable getBackground() {
        return activity.getResources().getDrawable(AtmeResource.drawable.custom_white);
    }

    @Override
    public void markAsRead(List<MessageTypeModel.MessageType> msgs) {

        // Null entries are skipped, so an empty or all-null list still sends a TypeIdsRequest,
        // with no ids.
        List<String> typeIds = new ArrayList<>();
        for (MessageTypeModel.MessageType msg : msgs) {
            if (msg != null)

                typeIds.add(msg.getTypeId());
        }
        TypeIdsRequest request = new TypeIdsRequest(new HttpCallBack() {
            @Override
            public void onStart(HttpTask task) {

            }

            @Override
            public void onSuccess(HttpTask task) {
                // A successful request is reported to the base class as deleted items, and any
                // exception as a failed delete.
                onItemsDeleted();
            }

            @Override
            public void onException(HttpTask task, EXCEPTION_TYPE type, Exception e) {
                onDeleteFailed();
            }
        }, this, typeIds);

        request.execute();
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, MessageTypeActivity.class));
    }
}
