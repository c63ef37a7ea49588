/*
 * Lists a shop's welfare activities as stacked icon-and-text rows, with a count label and an arrow
 * beside them. setShopInfo stores the model, clears the old rows, refreshes or hides the count,
 * and then adds rows. setCount reads the stored model. Row colours come from the fields set by
 * setWelfareColor, so that call must come before setShopInfo. The expanded flag makes collapse and
 * expand play each arrow animation only when the state actually changes.
 */
package me.ele.star.shopmenu.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import me.ele.star.shopmenu.R;
import me.ele.star.shopmenu.model.ShopMenuModel;
import me.ele.star.shopmenu.model.ShopMenuWelfareActInfo;
import me.ele.star.waimaihostutils.utils.CommonUtils;

/**
 * 店铺福利活动的View组件。
 */
public class ShopMenuWelfareView extends RelativeLayout {
    public LinearLayout welfareLayout;
    public View countLayout;
    public TextView countText;

    public ShopMenuModel shopModel;

    /**
     * Holds the total from the last setCount. It is not reset when setShopInfo is called with
     * showCount false.
     */
    public int count;

    /**
     * When true, each row takes its own activity's type colour; otherwise every row uses
     * defaultColor. Both are read only while rows are built, so a later change does not recolour
     * rows already shown.
     */
    public boolean typeColorEnabled;
    public int defaultColor;
    /**
     * Only collapse and expand change this flag; setArrowRotation turns the arrow without touching
     * it.
     */
    public boolean expanded;
    public ImageView countArrow;
    public boolean expandedByDefault = false;

    public ShopMenuWelfareView(Context context) {
        super(context);
        initView(context);
    }

    public ShopMenuWelfareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ShopMenuWelfareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.shop_menu_welfare_view, this);
        welfareLayout = (LinearLayout) findViewById(R.id.welfare_layout);
        countLayout = findViewById(R.id.count_layout);
        countText = (TextView) findViewById(R.id.count);
        countArrow = (ImageView) findViewById(R.id.count_arrow);
    }

    /**
     * Removing all views first keeps repeated calls from stacking rows. With a null model the rows
     * stay empty, and the count, if shown, falls to 0 and is hidden.
     */
    public void setShopInfo(ShopMenuModel shopMenuModel, boolean showCount, boolean collapsed) {
        // The model must be stored before setCount runs, because setCount counts from this field.
        this.shopModel = shopMenuModel;
        welfareLayout.removeAllViews();

        if (showCount) {
            setCount();
        } else {
            // INVISIBLE keeps the count's space in the layout, unlike GONE.
            countLayout.setVisibility(INVISIBLE);
        }

        if (this.shopModel == null) {
            return;
        }

        List<ShopMenuWelfareActInfo> activities = this.shopModel.getShopInfo().getWelfareActInfo();
        if (activities != null &&
                !activities.isEmpty()) {
            for (ShopMenuWelfareActInfo shopMenuWelfareActInfo : activities) {
                int color = 0;
                if (typeColorEnabled) {
                    color = shopMenuWelfareActInfo.getTypeColor();
                } else {
                    color = defaultColor;
                }
                addWelfareItem(welfareLayout,
                        shopMenuWelfareActInfo.getUrl(),
                        shopMenuWelfareActInfo.getMsg(), color);

                // 收起时只显示第一条
                if (collapsed) {
                    break;
                }
            }
        }
    }

    /**
     * Always shows the count.
     */
    public void setShopInfo(ShopMenuModel shopMenuModel, boolean collapsed) {
        setShopInfo(shopMenuModel, true, collapsed);
    }

    /**
     * The count is the size of the activity list. For example, three activities make count 3,
     * which is written into the format string and shown. A null model, a null list or an empty
     * list gives 0, and the label is hidden.
     */
    public void setCount() {
        count = 0;
        if (shopModel != null) {
            List<ShopMenuWelfareActInfo> activities = shopModel.getShopInfo().getWelfareActInfo();

            if (activities != null &&
                    !activities.isEmpty()) {
                count += activities.size();
            }
        }

        if (count > 0) {
            countLayout.setVisibility(VISIBLE);
            String text = String.format(getContext().getString(R.string.waimai_shopmenu_book_tip_count), count);
            countText.setText(text);
        } else {
            countLayout.setVisibility(INVISIBLE);
        }
    }

    public int getCount() {
        return count;
    }

    public View getCountLayout() {
        return countLayout;
    }

    /**
     * The width is 0 until the view has been laid out.
     */
    public int getCountTextWidth() {
        if (countText != null) {
            return countText.getWidth();
        }
        return 0;
    }

    /**
     * Each row fills the parent's width, wraps its height, and is centred vertically. Rows are
     * appended after the ones already there.
     */
    public void addWelfareItem(LinearLayout welfareLayout,
                               String icon, String text, int color) {
        ShopMenuWelfareItemView view = new ShopMenuWelfareItemView(getContext());
        view.setIconText(icon, text);
        view.setTextColor(color);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_VERTICAL;
        welfareLayout.addView(view, lp);
    }

    public void setCountColor(int color) {
        countText.setTextColor(color);
    }

    public void setCountArrow(Drawable drawable) {
        countArrow.setImageDrawable(drawable);
    }

    public void setWelfareColor(boolean enable, int color) {
        typeColorEnabled = enable;
        defaultColor = color;
    }

    public void collapse() {
        // Does nothing when the arrow is already collapsed, so the animation is not replayed.
        if (expanded) {
            Animation arrowDown = AnimationUtils.loadAnimation(getContext(), R.anim.shop_menu_welfare_count_arrow_down);
            countArrow.startAnimation(arrowDown);
            expanded = false;
        }
    }

    public void expand() {
        if (!expanded) {
            Animation arrowUp = AnimationUtils.loadAnimation(getContext(), R.anim.shop_menu_welfare_count_arrow_up);
            countArrow.startAnimation(arrowUp);
            expanded = true;
        }
    }


    /**
     * The value maps linearly to degrees: 0 gives 0°, 0.5 gives 90° and 1 gives 180°. Values
     * outside 0 to 1 are not clamped.
     */
    public void setArrowRotation(float percent){
        countArrow.setRotation(percent*180);
    }

}
