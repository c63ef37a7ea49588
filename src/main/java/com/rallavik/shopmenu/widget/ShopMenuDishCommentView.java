/*
 * Lists a dish's comments by filling an inflated container with one DishDetailCommentItemView per
 * comment; each setData call replaces the rows from the previous call.
 */
package com.rallavik.shopmenu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.rallavik.shopmenu.R;
import com.rallavik.shopmenu.model.DishCommentModel;

import java.util.List;

/**
 * 菜品评论区
 */
public class ShopMenuDishCommentView extends LinearLayout {
    private LinearLayout commentContainer;
    private List<DishCommentModel.DishComment> comments;
    /**
     * Kept from construction so setData can build the row views with the same context.
     */
    private Context context;

    public ShopMenuDishCommentView(Context context) {
        super(context);
        initView(context);
    }

    public ShopMenuDishCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ShopMenuDishCommentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        inflate(context, R.layout.shopmenu_dish_comment, this);
        commentContainer = (LinearLayout) findViewById(R.id.dish_comment_container);
    }

    public void setData(List<DishCommentModel.DishComment> comments) {
        this.comments = comments;
        commentContainer.removeAllViews();
        // Null entries are skipped, so there can be fewer rows than list entries.
        for (DishCommentModel.DishComment comment : comments) {
            if (comment != null) {
                DishDetailCommentItemView item = new DishDetailCommentItemView(context);
                item.setItemModel(comment);
                commentContainer.addView(item);
            }
        }
    }

}
