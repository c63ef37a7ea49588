/*
 * Shows the shop's reply to an order comment. The constructor inflates a bound layout into this
 * view and binds a CommentShopReplyModel, and setData copies the reply text into that model for
 * display.
 */
package com.rallavik.order.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.rallavik.order.OrderResources;
import com.rallavik.order.model.CommentShopReplyModel;
import com.rallavik.order.model.QueryCommentModel;

import trace.QueryCommentShopReplyContainerBinding;

public class QueryCommentShopReplyContainer extends LinearLayout {
    private CommentShopReplyModel dataModel;

    public QueryCommentShopReplyContainer(Context context) {
        this(context, null);
    }

    /**
     * Requires an Activity context, which is cast for its layout inflater.
     */
    public QueryCommentShopReplyContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        Activity activity = (Activity) context;
        initBinding(activity);
    }

    public void initBinding(Activity activity) {
        QueryCommentShopReplyContainerBinding replyBinding = android.databinding.DataBindingUtil
                .inflate(activity.getLayoutInflater(),
                        OrderResources.Layout.order_query_comment_shop_reply_container, this, true);
        dataModel = new CommentShopReplyModel();
        replyBinding.setModel(dataModel);
    }

    public void setData(QueryCommentModel model){
        // Null input returns early and keeps any reply already shown.
        if (null == model || null == model.getOrder_comment()) {
            return;
        }
        dataModel.setShop_reply(model.getOrder_comment().getShop_reply());
    }
}
