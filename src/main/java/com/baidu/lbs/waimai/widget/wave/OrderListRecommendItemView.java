/*
 * Shows one list row holding up to two recommendation cards side by side. init inflates the row
 * and adds two card views that share one LayoutParams with a 15 dp left margin. setItemModel hides
 * both cards, then walks the model's entries. It gives each entry a list-wide position and shows
 * and binds the first two. For row position 3, the cards get positions 6 and 7.
 */
package com.baidu.lbs.waimai.widget.wave;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.fragment.ordersuccess.OrderRecommendItemView;
import com.baidu.lbs.waimai.model.OrderListRecommendItemModel;
import com.baidu.lbs.waimai.model.OrderRecommendItemModel;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.waimai.comuilib.widget.BaseListItemView;

public class OrderListRecommendItemView extends BaseListItemView<OrderListRecommendItemModel> {


    private View view;
    private LinearLayout recommend_layout;
    private OrderRecommendItemView recommendItemViewFirst;
    private OrderRecommendItemView recommendItemViewSecond;
    private Context context;
    private LinearLayout.LayoutParams layoutParams;

    private OrderListRecommendItemModel mModel;


    public OrderListRecommendItemView(Context context) {
        super(context);
        init(context);
    }


    private void init(Context context) {
        this.context = context;
        view = inflate(context, R.layout.order_list_recommend_item, this);
        recommend_layout = (LinearLayout) view.findViewById(R.id.recommend_layout);
        recommendItemViewFirst = new OrderRecommendItemView(getContext());
        recommendItemViewSecond = new OrderRecommendItemView(getContext());
        // The same LayoutParams instance is passed to both cards, so changing it affects both.
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(Utils.dip2px(getContext(), 15), 0, 0, 0);
        recommend_layout.addView(recommendItemViewFirst, layoutParams);
        recommend_layout.addView(recommendItemViewSecond, layoutParams);
    }


    @Override
    public void setItemModel(OrderListRecommendItemModel model) {
        this.mModel = model;
        // A null model leaves the cards exactly as they were from the previous bind.
        if (mModel != null) {
            // Both cards are hidden first, so a recycled row with fewer entries shows no stale
            // card.
            recommendItemViewFirst.setVisibility(GONE);
            recommendItemViewSecond.setVisibility(GONE);
            // The entry list is read without a null check, so a non-null model must carry a
            // non-null list.
            for (int i = 0; i < model.getOrderRecommendItemModels().size(); i++) {
                OrderRecommendItemModel itemModel = model.getOrderRecommendItemModels().get(i);
                // Position is row*2+i; entries past index 1 still get a position but have no view
                // to show them.
                itemModel.setPosition(mModel.getPosition() * 2 + i);
                if (i==0){
                    recommendItemViewFirst.setVisibility(VISIBLE);
                    recommendItemViewFirst.setItemModel(itemModel);
                }else if (i==1){
                    recommendItemViewSecond.setVisibility(VISIBLE);
                    recommendItemViewSecond.setItemModel(itemModel);
                }
            }
        }

    }

    public OrderListRecommendItemModel getItemViewModel() {
        return mModel;
    }
}
