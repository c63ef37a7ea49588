/*
 * Lists the message categories in the message center. It makes a single request with no paging,
 * because canLoadMore is false and the page and size are ignored. The base class loads on create.
 * After the first pause, every onResume reloads with refresh=true, so counts changed in the detail
 * screen show up on return. Tapping a category opens MessageListActivity with that category's id
 * and name. Deletion sends the selected type ids.
 */
package com.baidu.lbs.waimai.usercenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.MessageTypeModel;
import com.baidu.lbs.waimai.waimaihostutils.base.BaseListAdapter;
import com.baidu.lbs.waimai.waimaihostutils.net.callback.HttpCallBack;

import gpt.DeleteMessageTypeTask;
import gpt.HttpTask;
import gpt.MessageTypeAdapter;
import gpt.MessageTypeTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息分类（下面的列表页）
 * 
 */
public class MessageTypeActivity extends MessageBaseActivity<MessageTypeModel.MessageType> {

    // 首次显示时由基类加载，之后每次回到页面重新加载
    private boolean isFirstShow = true;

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
        // The first onResume is skipped because the base onCreate has already started the initial
        // request.
        if (!isFirstShow) {
            loadMessageTypes(true);  //加载信息列表
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Cleared on the first pause, so every later resume triggers a reload.
        isFirstShow = false;
    }

    @Override
    protected void onMessageClick(
            MessageTypeModel.MessageType t) {
        // These extras are read by getTypeId and getTypeName in MessageListActivity.
        Intent intent = new Intent(this, MessageListActivity.class);
        intent.putExtra("type_id", t.getTypeId());
        intent.putExtra("type_name", t.getTypeName());
        startActivity(intent);
    }

    @Override
    public boolean canLoadMore() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.message_center);
    }

    @Override
    protected BaseListAdapter<MessageTypeModel.MessageType> getAdapter() {
        return new MessageTypeAdapter(this);
    }


    private void loadMessageTypes(final boolean refresh) {
        new MessageTypeTask(new HttpCallBack() {
            @Override
            public void onStart(HttpTask task) {

            }

            @Override
            public void onSuccess(HttpTask task) {
                MessageTypeTask typeTask = (MessageTypeTask) task;
                if (typeTask.getModel() != null) {
                    // The total still drives the base class's all-loaded check, even though
                    // load-more is off.
                    onRequestSuccess(refresh, typeTask.getModel().getTotal(), ((MessageTypeModel) typeTask.getModel()).getMessageTypes());
                } else {
                    onRequestFail(refresh);
                }
            }

            @Override
            public void onException(HttpTask task, EXCEPTION_TYPE exception, Exception e) {
                onRequestFail(refresh);
            }
        }, this).execute();
    }


    @Override
    protected void requestData(final boolean refresh, int page, int size) {
        // The page and size are ignored; every call fetches the full category list.
        loadMessageTypes(refresh);
    }

    @Override
    protected String getEmptyType() {
        // Makes the base class show the NO_MESSAGE_LIST error page when there are no categories.
        return "noMessage";
    }

    @Override
    protected int getDividerHeight() {
        return 0;
    }

    @Override
    protected Drawable getDivider() {
        return mActivity.getResources().getDrawable(
                R.color.custom_background);
    }

    @Override
    protected Drawable getRootViewBackground() {
        return mActivity.getResources().getDrawable(
                R.color.custom_white);
    }

    @Override
    protected void deleteData(List<MessageTypeModel.MessageType> list) {
        List<String> requestList = new ArrayList<String>();
        // Null entries are skipped. Whole categories are deleted by type id.
        for (MessageTypeModel.MessageType type : list) {
            if (type != null)
                requestList.add(type.getTypeId());
        }

        new DeleteMessageTypeTask(new HttpCallBack() {
                       @Override
                       public void onStart(HttpTask task) {
                       }

                       @Override
                       public void onSuccess(HttpTask task) {
                           onDeleteSuccess();
                       }

                       @Override
                       public void onException(HttpTask task, EXCEPTION_TYPE exception, Exception e) {
                           onDeleteFail();
                       }
                   }, this, requestList).execute();
    }

    /**
     * Entry point for opening the message center from any Context.
     */
    public static void toMessageType(Context context) {
        context.startActivity(new Intent(context, MessageTypeActivity.class));
    }
}
