/*
 * A row holding up to two recommendation cards side by side. init inflates the row and adds two
 * OrderRecommendItemView children, each with a 15dp left margin. setItemModel hides both cards,
 * then shows and binds one card per entry of the model's list. Each entry gets a running position
 * of row position × 2 + index, which the card later uses in its click tracking.
 */
package me.ele.star.order.itemview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import me.ele.star.comuilib.widget.BaseListItemView;
import me.ele.star.order.R;
import me.ele.star.order.model.OrderListRecommendItemModel;
import me.ele.star.order.model.OrderRecommendItemModel;
import me.ele.star.waimaihostutils.utils.Utils;

public class OrderListRecommendItemView extends BaseListItemView<OrderListRecommendItemModel> {
    public LinearLayout recommend_layout;
    public View view;
    public LinearLayout.LayoutParams layoutParams;
    public Context context;
    public OrderListRecommendItemModel mModel;

    public OrderListRecommendItemView(Context context) {
        super(context);
        init(context);
    }

    public OrderRecommendItemView recommendItemViewFirst;
    public OrderRecommendItemView recommendItemViewSecond;

    private void init(Context context) {

        this.context = context;
        view = inflate(context, R.layout.order_list_recommend_item, this);
        recommend_layout = (LinearLayout) view.findViewById(R.id.recommend_layout);
        recommendItemViewFirst = new OrderRecommendItemView(getContext());
        recommendItemViewSecond = new OrderRecommendItemView(getContext());

        // Both cards share this one LayoutParams object, so they get the same size rules and
        // margin.
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(Utils.dip2px(getContext(), 15), 0, 0, 0);

        recommend_layout.addView(recommendItemViewFirst, layoutParams);
        recommend_layout.addView(recommendItemViewSecond, layoutParams);
    }

    @Override
    public void setItemModel(OrderListRecommendItemModel itemModel, int position) {
        mModel = itemModel;
        if (mModel != null) {
            // Both cards are hidden first, so a row with a single entry does not keep the second
            // card from an earlier bind.
            recommendItemViewFirst.setVisibility(GONE);
            recommendItemViewSecond.setVisibility(GONE);
            // The list must be non-null here, since size() is called on it; entries past the
            // second still get a position but no card shows them.
            for (int index = 0; index < mModel.getOrderRecommendItemModels().size(); index++) {
                OrderRecommendItemModel rModel = mModel.getOrderRecommendItemModels().get(index);
                // For example, row 3 gives its cards positions 6 and 7, so cards are numbered
                // without gaps across rows.
                rModel.setPosition(mModel.getPosition() * 2 + index);
                if (index == 0) {
                    recommendItemViewFirst.setVisibility(VISIBLE);
                    recommendItemViewFirst.setItemModel(rModel, 0);
                } else if (index == 1) {
                    recommendItemViewSecond.setVisibility(VISIBLE);
                    recommendItemViewSecond.setItemModel(rModel, 1);
                }
            }
        }
    }

    public OrderListRecommendItemModel getItemViewModel() {
        return mModel;
    }
}
