/*
 * Shows the shop's reply to a review by binding a CommentShopReplyModel created with the inflated
 * layout. setData copies the reply text into it.
 */
package me.ele.star.order.view;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.network.ShopReplyContainerBinding;

import me.ele.star.order.OrderResources;
import me.ele.star.order.model.CommentShopReplyModel;
import me.ele.star.order.model.QueryCommentModel;

/**
 * 显示商家回复
 */
public class QueryCommentShopReplyContainer extends LinearLayout {

    public CommentShopReplyModel shopReplyModel;

    public QueryCommentShopReplyContainer(Context context) {
        this(context, null);
    }

    public QueryCommentShopReplyContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The context must be an Activity; it is cast here to reach its layout inflater.
        Activity activity = (Activity) context;
        initBinding(activity);
    }

    public void initBinding(Activity activity) {
        ShopReplyContainerBinding binding = (ShopReplyContainerBinding) DataBindingUtil.inflate(activity.getLayoutInflater()
                , OrderResources.LayoutRes2.order_query_comment_shop_reply_container
                , this
                , true);

        shopReplyModel = new CommentShopReplyModel();
        binding.setShopReplyModel(shopReplyModel);
    }

    public void setData(QueryCommentModel model) {
        // A null model or a null comment leaves the reply shown before unchanged.
        if (model == null || model.getOrder_comment() == null) {
            return;
        }
        shopReplyModel.setShop_reply(model.getOrder_comment().getShop_reply());
    }

}
