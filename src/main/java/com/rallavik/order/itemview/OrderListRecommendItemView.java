/*
 * Shows up to two recommended items side by side in one list row. init creates two
 * OrderRecommendItemView children once and adds them with a 15dp left margin. setItemModel hides
 * both, then fills and reveals one child per entry in the model's list, giving each entry a
 * position derived from the row's position.
 */
package com.rallavik.order.itemview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.waimai.comuilib.widget.BaseListItemView;
import com.rallavik.order.OrderResources;
import com.rallavik.order.model.OrderListRecommendItemModel;
import com.rallavik.order.model.OrderRecommendItemModel;

public class OrderListRecommendItemView extends BaseListItemView<OrderListRecommendItemModel> {

    private View view;
    private LinearLayout recommend_layout;
    private Context context;
    private LinearLayout.LayoutParams layoutParams;
    private OrderRecommendItemView recommendItemViewFirst;
    private OrderRecommendItemView recommendItemViewSecond;
    private OrderListRecommendItemModel mModel;

    public OrderListRecommendItemView(Context context) {
        super(context);
        init(context);
    }

    /**
     * layoutParams is shared by both children, so they get the same wrap-content size and left
     * margin.
     */
    private void init(Context context) {
        this.context = context;
        view = inflate(context, OrderResources.Layout.order_list_recommend_item, this);
        recommend_layout = (LinearLayout) view.findViewById(OrderResources.Id.recommend_layout);
        recommendItemViewFirst = new OrderRecommendItemView(getContext());
        recommendItemViewSecond = new OrderRecommendItemView(getContext());
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(Utils.dip2px(getContext(), 15), 0, 0, 0);
        recommend_layout.addView(recommendItemViewFirst, layoutParams);
        recommend_layout.addView(recommendItemViewSecond, layoutParams);
    }

    @Override
    public void setItemModel(OrderListRecommendItemModel model, int position) {
        this.mModel = model;
        // A null model leaves the children as the last bind set them.
        if (mModel != null) {
            // Hiding both first means a row with a single entry doesn't keep a stale second item
            // from its previous bind.
            recommendItemViewFirst.setVisibility(View.GONE);
            recommendItemViewSecond.setVisibility(View.GONE);
            for (int i = 0; i < mModel.getOrderRecommendItemModels().size(); i++) {
                OrderRecommendItemModel orderRecommendItemModel = mModel.getOrderRecommendItemModels().get(i);
                // Each row holds two slots, so row 3 gives positions 6 and 7. Entries past index 1
                // still get a position but no view.
                orderRecommendItemModel.setPosition(this.mModel.getPosition() * 2 + i);
                if (i == 0) {
                    recommendItemViewFirst.setVisibility(View.VISIBLE);
                    recommendItemViewFirst.setItemModel(orderRecommendItemModel, 0);
                } else if (i == 1) {
                    recommendItemViewSecond.setVisibility(View.VISIBLE);
                    recommendItemViewSecond.setItemModel(orderRecommendItemModel, 1);
                }
            }
        }

    }

    public OrderListRecommendItemModel getItemViewModel() {
        return this.mModel;
    }

}
