/*
 * Wraps a single QueryCommentModel.ShopReply for data binding; setShop_reply replaces the
 * reference and notifies the shop_reply property, while assigning the public field directly does
 * not.
 */
package me.ele.star.order.model;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.baidu.lbs.waimai.BR;

public class CommentShopReplyModel extends BaseObservable {

    public QueryCommentModel.ShopReply shop_reply;

    @Bindable
    public QueryCommentModel.ShopReply getShop_reply() {
        return shop_reply;
    }

    public void setShop_reply(QueryCommentModel.ShopReply shopReply) {
        this.shop_reply = shopReply;
        notifyPropertyChanged(BR.shop_reply);
    }

}
