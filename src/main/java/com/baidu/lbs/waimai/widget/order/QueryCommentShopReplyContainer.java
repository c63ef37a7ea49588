/*
 * Shows the shop's reply to an order review by binding one CommentShopReplyModel to an inflated
 * layout and copying the reply text into it from the response's order comment.
 */
package com.baidu.lbs.waimai.widget.order;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.CommentShopReplyModel;
import com.baidu.lbs.waimai.model.QueryCommentModel;

import gpt.ShopReplyContainerBinding;

public class QueryCommentShopReplyContainer extends LinearLayout{

    private CommentShopReplyModel shopReplyModel;

    public QueryCommentShopReplyContainer(Context context) {
        this(context, null);
    }

    public QueryCommentShopReplyContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Constructing with a context that is not an Activity throws ClassCastException here.
        Activity activity = (Activity)context;
        init(activity);
    }

    public void init(Activity activity){
        ShopReplyContainerBinding  binding = DataBindingUtil.inflate(activity.getLayoutInflater(),  R.layout.query_comment_shop_reply_container, this, true);
        shopReplyModel = new CommentShopReplyModel();
        binding.setModel(shopReplyModel);
    }

    public void setData(QueryCommentModel mQueryComments){
        // Null input leaves the earlier reply text unchanged.
        if(mQueryComments != null && mQueryComments.getOrder_comment() != null){
            shopReplyModel.setShop_reply(mQueryComments.getOrder_comment().getShop_reply());
        }
    }
}
