/*
 * Shows the comments left on one order using the MVVM base fragment. createViewModel builds a
 * QueryCommentViewModel and keeps it in presenter, onCreate reads orderId from the host intent and
 * asks that model to load, and the base class inflates getLayoutId's layout.
 */
package com.rallavik.order.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.lbs.waimai.waimaihostutils.base.mvvm.BaseViewModel;
import com.baidu.lbs.waimai.waimaihostutils.base.mvvm.MVVMBaseFragment;
import com.rallavik.order.OrderResources.Layout;
import com.rallavik.order.activity.QueryCommentActivity;

import trace.QueryCommentViewModel;

/**
 * @desc 查看评价
 */
public class QueryCommentFragment extends MVVMBaseFragment {

    private String orderId;
    /**
     * Assigned only inside newViewModel, so it is null until createViewModel has run.
     */
    private QueryCommentViewModel presenter;
    private static final String ORDER_ID_KEY = "orderId";

    @Override
    protected BaseViewModel createViewModel() {
        return newViewModel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent i = getActivity().getIntent();
        orderId = i.getStringExtra(ORDER_ID_KEY);
        // orderId is null if the launcher did not put ORDER_ID_KEY, and is passed on as is.
        presenter.loadData(orderId);
    }

    @Override
    protected int getLayoutId() {
        return Layout.order_query_comment_fragment;
    }

    protected QueryCommentViewModel newViewModel() {
        presenter = new QueryCommentViewModel();
        return presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 去除默认的， 启动主题的时候窗口背景
        getActivity().getWindow().getDecorView().setBackground(null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    /**
     * Opens QueryCommentActivity with the extra under the same key that onCreate reads.
     */
    public static void start(Context context, String orderId) {
        Intent i = new Intent(context, QueryCommentActivity.class);
        i.putExtra(ORDER_ID_KEY, orderId);
        context.startActivity(i);
    }

}
