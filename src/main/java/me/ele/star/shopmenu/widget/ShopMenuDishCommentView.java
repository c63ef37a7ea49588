/*
 * Shows a list of dish comments inside an inflated container, adding one DishDetailCommentItemView
 * for each non-null entry passed to setData.
 */
package me.ele.star.shopmenu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.List;

import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.shopmenu.model.DishCommentModel;

public class ShopMenuDishCommentView extends LinearLayout {

    /**
     * Kept from initView so setData can create item views with it.
     */
    public Context context;

    public LinearLayout commentContainer;

    public List<DishCommentModel.DishComment> comments;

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
        inflate(context, ShopMenuResources.LayoutRes2.shopmenu_dish_comment, this);

        commentContainer = (LinearLayout) findViewById(ShopMenuResources.IdRes2.dish_comment_container);
    }


    /**
     * Clears old rows first, so repeated calls replace rather than append; null entries are
     * skipped, but a null list throws when iterated.
     */
    public void setData(List<DishCommentModel.DishComment> comments) {
        this.comments = comments;

        commentContainer.removeAllViews();

        for(DishCommentModel.DishComment comment : comments){
            if(null == comment ){
               continue;
            }
            DishDetailCommentItemView commentItemView = new DishDetailCommentItemView(context);
            commentItemView.setItemModel(comment);
            commentContainer.addView(commentItemView);
        }
    }
}
