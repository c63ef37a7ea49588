/*
 * Lists a dish's comments as stacked DishCommentItemView rows inside the inflated container; each
 * setData call clears the container and rebuilds it from the given list.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.DishCommentModel;

import java.util.List;

public class ShopMenuDishCommentView extends LinearLayout {

    /**
     * Kept so setData can build item views with it.
     */
    private Context context;
    private LinearLayout commentContainer;

    private List<DishCommentModel.DishComment> comments;

    public ShopMenuDishCommentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public ShopMenuDishCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ShopMenuDishCommentView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        inflate(context, R.layout.shopmenu_dish_comment, this);

        commentContainer = (LinearLayout) findViewById(R.id.dish_comment_container);
    }

    public void setData(List<DishCommentModel.DishComment> comments) {
        this.comments = comments;

        // Old rows go first, so a repeated call replaces rather than appends.
        commentContainer.removeAllViews();
        // The list must not be null; null entries are skipped, so there may be fewer rows than
        // list entries.
        for (DishCommentModel.DishComment dishComment : comments) {
            if(dishComment==null){
                continue;
            }
            DishCommentItemView dishCommentItemView = new DishCommentItemView(context);
            dishCommentItemView.setItemModel(dishComment);
            commentContainer.addView(dishCommentItemView);
        }
    }

}
