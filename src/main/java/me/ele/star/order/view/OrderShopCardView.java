/*
 * Displays a shop loyalty card inside an order list row. The layout is inflated into this
 * LinearLayout at construction, and setData then shows either a fixed label or a rating bar sized
 * to the card's limit.
 */
package me.ele.star.order.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import me.ele.star.order.OrderResources;
import me.ele.star.order.model.OrderItemModel;

public class OrderShopCardView extends LinearLayout {
    public TextView amountView;
    public TextView descView;
    public RatingBar ratingBar;

    /**
     * Every constructor funnels into the three-argument one, so the views are inflated and looked
     * up once however the view is created.
     */
    public OrderShopCardView(Context context) {
        this(context, null);
    }

    public OrderShopCardView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderShopCardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Passing this as the root attaches the inflated layout as children of this view, so the
        // returned itemView is this view itself.
        View  itemView = LayoutInflater.from(getContext()).inflate(OrderResources.LayoutRes2.order_list_item_shop_card, this);

        amountView = (TextView) itemView.findViewById(OrderResources.IdRes2.shop_card_amount);
        descView = (TextView) itemView.findViewById(OrderResources.IdRes2.shop_card_desc);
        ratingBar = (RatingBar) itemView.findViewById(OrderResources.IdRes2.shop_card_rb);

        itemView.findViewById(OrderResources.IdRes2.shop_card_desc);
    }

    public void setData(OrderItemModel.ShopCardInfo shopCardInfo) {
        // A null info, or an empty count or limit, leaves the views as they were, including
        // anything an earlier call showed.
        if (shopCardInfo == null ||
                TextUtils.isEmpty(shopCardInfo.getCard_num()) ||
                TextUtils.isEmpty(shopCardInfo.getCard_limit())) {
            return;
        }
        amountView.setText(shopCardInfo.getAmount());
        // Compared as strings: once the count equals the limit, the label replaces the stars.
        // Example: num "3" and limit "5" give a bar of 5 stars with 3 filled, while num "5" and
        // limit "5" show the label.
        if (shopCardInfo.getCard_num().equals(shopCardInfo.getCard_limit())) {
            descView.setText("\u96c6\u70b9\u52b5");
            ratingBar.setVisibility(GONE);
            descView.setVisibility(VISIBLE);
        } else {
            ratingBar.setVisibility(VISIBLE);
            descView.setVisibility(GONE);

            ratingBar.setMax(Integer.parseInt(shopCardInfo.getCard_limit()));

            ratingBar.setNumStars(Integer.parseInt(shopCardInfo.getCard_limit()));
            ratingBar.setRating(Integer.parseInt(shopCardInfo.getCard_num()));
        }
    }
}
