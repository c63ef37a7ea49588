/*
 * Shows the comment query screen for one order. The order id from the launching intent is handed
 * to a QueryCommentPresenter, which also serves as the data set provider for the MVVM base
 * fragment that inflates the layout from getLayoutId.
 */
package me.ele.star.order.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.network.QueryCommentPresenter;

import me.ele.star.order.OrderResources;
import me.ele.star.order.activity.QueryCommentActivity;
import me.ele.star.waimaihostutils.base.mvvm.DataSetProvider;
import me.ele.star.waimaihostutils.base.mvvm.MVVMBaseFragment;

public class QueryCommentFragment extends MVVMBaseFragment {

    private String orderId;
    /**
     * This intent key is shared by start and onCreate.
     */
    public static final String EXTRA_ORDER_ID = "orderId";
    private QueryCommentPresenter presenter;

    @Override
    public DataSetProvider createDataSetProvider() {
        return newPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderId = this.getActivity().getIntent().getStringExtra(EXTRA_ORDER_ID);
        // presenter is assigned only in newPresenter, so this call needs createDataSetProvider to
        // have run before this point.
        presenter.init(orderId);
    }

    public QueryCommentPresenter newPresenter() {
        presenter = new QueryCommentPresenter();
        return presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().getWindow().getDecorView().setBackground(null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return OrderResources.LayoutRes.order_query_comment_fragment;
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    /**
     * Opens QueryCommentActivity with the order id under EXTRA_ORDER_ID, which onCreate reads
     * back.
     */
    public static void start(Context context, String orderId) {
        Intent intent = new Intent(context, QueryCommentActivity.class);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        context.startActivity(intent);
    }
}
