/*
 * Lists the message types and lets the user open one or delete several. Every load, first or
 * refresh, fetches the whole set with MessageTypeTask, ignoring page and size, and load-more is
 * off; results go through the base class's onPageLoaded or onLoadError. Tapping a type opens
 * MessageListActivity with its id and name as extras, and coming back to this screen reloads the
 * list.
 */
package com.rallavik.baidu.atme.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.baidu.lbs.waimai.waimaihostutils.base.BaseSelectableGroupAdapter;
import com.baidu.lbs.waimai.waimaihostutils.net.callback.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.task.HttpTask;
import com.rallavik.baidu.atme.AtmeResources;
import com.rallavik.baidu.atme.model.MessageTypeModel;
import com.rallavik.baidu.atme.model.MessageTypeModel.MessageType;

import trace.MessageTypeAdapter;
import trace.DeleteMessageTypesTask;
import trace.MessageTypeTask;

import java.util.ArrayList;
import java.util.List;

public class MessageTypeActivity extends MessageBaseActivity<MessageType> {

    /**
     * Starts true so the first onResume does not repeat the request onCreate already made; after
     * any pause it is false, so each later resume reloads the types.
     */
    private boolean shouldRefreshOnResume = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!shouldRefreshOnResume) {
            requestTypes(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        shouldRefreshOnResume = false;
    }

    @Override
    protected void onItemClicked(MessageType type) {
        Intent intent = new Intent(this, MessageListActivity.class);
        intent.putExtra(TYPE_ID_EXTRA, type.getTypeId());
        intent.putExtra(TYPE_NAME_EXTRA, type.getTypeName());
        startActivity(intent);
    }

    /**
     * Entry point that needs no extras.
     */
    public static void start(Context context) {
        Intent i = new Intent(context, MessageTypeActivity.class);
        context.startActivity(i);
    }

    @Override
    public boolean canLoadMore() {
        return false;
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    @Override
    protected String getTitleName() {
        return getString(AtmeResources.Str.message_center);
    }

    @Override
    protected BaseSelectableGroupAdapter<MessageType> createAdapter() {
        return new MessageTypeAdapter(this);
    }

    /**
     * A null model is reported as a load error; the model's total feeds the base class's
     * all-loaded check.
     */
    private void requestTypes(final boolean refresh) {
        new MessageTypeTask(
                new HttpCallBack() {

                    @Override
                    public void onStart(HttpTask task) {

                    }

                    @Override
                    public void onSuccess(HttpTask task) {
                        MessageTypeTask typeTask = (MessageTypeTask) task;
                        if (typeTask.getModel() != null) {
                            onPageLoaded(refresh, typeTask.getModel().getTotal(), ((MessageTypeModel) typeTask.getModel()).getMessageTypes());
                        } else {
                            onLoadError(refresh);
                        }
                    }

                    @Override
                    public void onException(HttpTask task, EXCEPTION_TYPE type, Exception e) {
                        onLoadError(refresh);
                    }
                },
                this)
                .execute();
    }

    @Override
    protected void requestPage(boolean refresh, int page, int pageSize) {
        // Page and size are ignored because the type list comes back in one request.
        requestTypes(refresh);
    }

    @Override
    protected String getEmptyStateKey() {
        return NO_MESSAGE_STATE;
    }

    @Override
    protected int getDividerHeight() {
        return 0;
    }

    @Override
    protected Drawable getDivider() {
        // Uses the list screen's background drawable as the divider, drawn with the height of 0
        // from getDividerHeight.
        return activity.getResources().getDrawable(AtmeResources.Color2.custom_background);
    }

    @Override
    protected Drawable getBackground() {
        return activity.getResources().getDrawable(AtmeResources.Color2.custom_white);
    }

    @Override
    protected void deleteMessages(List<MessageType> list) {
        // Null types are skipped; on success onItemsDeleted removes the selected rows and ends
        // edit mode.
        List<String> typeIds = new ArrayList<>();
        for (MessageType type : list) {
            if (type != null) {
                typeIds.add(type.getTypeId());
            }
        }

        new DeleteMessageTypesTask(
                new HttpCallBack() {

                    @Override
                    public void onStart(HttpTask task) {

                    }

                    @Override
                    public void onSuccess(HttpTask task) {
                        onItemsDeleted();
                    }

                    @Override
                    public void onException(HttpTask task, EXCEPTION_TYPE type, Exception e) {
                        onDeleteFailed();
                    }
                },
                this,
                typeIds)
                .execute();
    }
}
