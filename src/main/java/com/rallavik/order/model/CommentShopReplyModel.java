/*
 * Bindable wrapper around one shop reply from a queried comment; when setShop_reply replaces the
 * reply, it notifies BR.shop_reply so bound views refresh.
 */
package com.rallavik.order.model;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.rallavik.order.BR;

public class CommentShopReplyModel extends BaseObservable {
    private QueryCommentModel.ShopReply shop_reply;

    @Bindable
    public QueryCommentModel.ShopReply getShop_reply() {
        return shop_reply;
    }

    public void setShop_reply(QueryCommentModel.ShopReply shop_reply) {
        this.shop_reply = shop_reply;
        notifyPropertyChanged(BR.shop_reply);
    }
}
