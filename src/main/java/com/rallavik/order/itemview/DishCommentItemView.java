/*
 * Shows one dish in a comment form and lets the user mark it good, bad or neither. The choice is
 * stored in the model's status as 0, 1 or 2. One click listener shared by both mark areas updates
 * the images and the status together. setItemModel repaints from the status, so a reused row shows
 * its own dish's choice.
 */
package com.rallavik.order.itemview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.waimai.comuilib.widget.BaseListItemView;
import com.rallavik.order.OrderResources;
import com.rallavik.order.model.DishCommentItemModel;

public class DishCommentItemView extends BaseListItemView<DishCommentItemModel> {

    /**
     * Replaced on each bind, so the single shared listener always changes the dish currently bound
     * to this row.
     */
    private DishCommentItemModel mModel;

    private TextView mDishNameView;
    private ImageView mGoodDishView;
    private ImageView mBadDishView;
    private LinearLayout mGoodDishLayout;
    private LinearLayout mBadDishLayout;

    private Context mContext;

    public DishCommentItemView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    private void init(){
        View container = inflate(mContext, OrderResources.Layout.order_dish_comment_item, this);

        mDishNameView = (TextView) container.findViewById(OrderResources.Id.dish_name);
        mGoodDishView = (ImageView) container.findViewById(OrderResources.Id.good_status);
        mBadDishView = (ImageView) container.findViewById(OrderResources.Id.bad_status);
        mGoodDishLayout = (LinearLayout) container.findViewById(OrderResources.Id.good_status_layout);
        mBadDishLayout = (LinearLayout) container.findViewById(OrderResources.Id.bad_status_layout);
    }

    @Override
    public void setItemModel(DishCommentItemModel model, int position) {
        // The good and bad marks are set from the model's status, so a reused row shows its own
        // dish's choice.
        mModel = model;
        mDishNameView.setText(mModel.getDishName());
        // Both marks are cleared first. A status other than 1 or 2 then leaves both unchecked.
        uncheckGood();
        uncheckBad();
        if (mModel.getStatus() == 1) {
            checkGood();
        } else if (mModel.getStatus() == 2) {
            checkBad();
        }
        mGoodDishLayout.setOnClickListener(listener);
        mBadDishLayout.setOnClickListener(listener);
    }

    // status: 0 未评价, 1 好评, 2 差评
    private OnClickListener listener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            int status = mModel.getStatus();
            if (view.getId() == OrderResources.Id.good_status_layout) {
                uncheckBad();
                if (status == 0) {
                    checkGood();
                    mModel.setStatus(1);
                } else if (status == 1) {
                    uncheckGood();
                    mModel.setStatus(0);
                } else if (status == 2) {
                    checkGood();
                    mModel.setStatus(1);
                }
            } else if (view.getId() == OrderResources.Id.bad_status_layout) {
                uncheckGood();
                if (status == 0) {
                    checkBad();
                    mModel.setStatus(2);
                } else if (status == 2) {
                    uncheckBad();
                    mModel.setStatus(0);
                } else if (status == 1) {
                    checkBad();
                    mModel.setStatus(2);
                }
            }
        }
    };

    private void checkGood(){
        mGoodDishView.setImageResource(OrderResources.Drawable2.good_dish_selected);
        mGoodDishLayout.setBackgroundResource(OrderResources.Drawable2.add_comment_tag_dish_select_good_bg);
    }

    private void uncheckGood(){
        mGoodDishView.setImageResource(OrderResources.Drawable2.good_dish_normal);
        mGoodDishLayout.setBackgroundResource(OrderResources.Drawable2.add_comment_tag_dish_normal_bg);
    }

    /**
     * The bad mark changes only its background, while checkGood also swaps the good icon.
     */
    private void checkBad(){
        mBadDishLayout.setBackgroundResource(OrderResources.Drawable2.add_comment_tag_dish_select_bad_bg);
    }

    private void uncheckBad(){
        mBadDishLayout.setBackgroundResource(OrderResources.Drawable2.add_comment_tag_dish_normal_bg);
    }
}
