/*
 * A shop welfare panel that lists welfare rows, shows a count label, and has an arrow showing the
 * expanded state. setShopInfo clears the rows and rebuilds them from the model's welfare list,
 * coloring each row from the settings in setWelfareColor, which therefore must be called first to
 * affect new rows. setCount fills the count label from the same list. The arrow's expanded state
 * changes through expandArrow and collapseArrow, while setArrowRotation sets its angle directly.
 */
package com.rallavik.shopmenu.widget;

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

import com.baidu.lbs.waimai.waimaihostutils.ut.UTVisualEvent;
import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
import com.rallavik.shopmenu.R;
import com.rallavik.shopmenu.model.ShopMenuModel;
import com.rallavik.shopmenu.model.ShopMenuWelfareActInfo;

import java.util.List;

public class ShopMenuWelfareView extends RelativeLayout {

    protected LinearLayout welfareLayout;
    protected View countLayout;
    protected ImageView countArrow;
    protected TextView countText;

    protected ShopMenuModel shopModel;
    /**
     * Last value computed by setCount; when setShopInfo runs with showCount false it is not
     * recomputed, so getCount returns the earlier number.
     */
    private int count;
    protected boolean useTypeColor;
    protected int welfareColor;
    /**
     * Guards the arrow animations so that repeated expand or collapse calls do not replay them.
     */
    protected boolean expanded;
    private boolean animating = false;

    public ShopMenuWelfareView(Context context) {
        super(context);
        init(context);
    }

    public ShopMenuWelfareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ShopMenuWelfareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.shop_menu_welfare_view, this);
        welfareLayout = (LinearLayout) findViewById(R.id.welfare_layout);
        countLayout = findViewById(R.id.count_layout);
        UTVisualEvent.setViewVisualEvent(getContext(), countLayout, "Button_Xiala", null);
        countText = (TextView) findViewById(R.id.count);
        countArrow = (ImageView) findViewById(R.id.count_arrow);
    }

    public void setShopInfo(ShopMenuModel shopObj, boolean showCount, boolean isCollapsed) {
        this.shopModel = shopObj;
        // Rows are cleared before the null check, so a null model leaves the list empty.
        welfareLayout.removeAllViews();

        if (showCount) {
            // Runs before the null check; with a null model setCount yields 0 and hides the label.
            setCount();
        } else {
            countLayout.setVisibility(View.INVISIBLE);
        }

        if (null == shopModel) {
            return;
        }

        List<ShopMenuWelfareActInfo> welfareInfos = shopModel.getShopInfo().getWelfareActInfo();
        if (null != welfareInfos && !welfareInfos.isEmpty()) {

            for (ShopMenuWelfareActInfo item : welfareInfos) {
                // useTypeColor chooses each item's own type color over the shared welfareColor.
                int color = useTypeColor ? item.getTypeColor() : welfareColor;
                addWelfareItem(welfareLayout, item.getUrl(), item.getMsg(), color);
                // collapsed mode shows only the first item
                if (isCollapsed) {
                    break;
                }
            }
        }
    }

    /**
     * Same as the three-argument form with the count label enabled.
     */
    public void setShopInfo(ShopMenuModel shopObj, boolean isCollapsed) {
        setShopInfo(shopObj, true, isCollapsed);
    }

    /**
     * Resets count to 0 and then adds the list size. For example, 3 welfare items put 3 into the
     * count format string and show the label. A null model or an empty list hides the label with
     * INVISIBLE, which keeps its space.
     */
    public void setCount() {
        count = 0;
        if (shopModel != null) {
            List<ShopMenuWelfareActInfo> welfareItems = shopModel.getShopInfo().getWelfareActInfo();
            if (welfareItems != null && !welfareItems.isEmpty()) {
                count += welfareItems.size();
            }
        }
        if (count > 0) {
            countLayout.setVisibility(View.VISIBLE);
            String txt = String.format(getContext().getString(
                    R.string.waimai_shopmenu_book_tip_count), count);
            countText.setText(txt);
        } else {
            countLayout.setVisibility(View.INVISIBLE);
        }
    }

    public int getCount() {
        return count;
    }

    public View getCountLayout() {
        return countLayout;
    }

    /**
     * Returns 0 when countText is null; otherwise the count text's bottom edge on screen as
     * reported by WMUtils.
     */
    public int getCountBottomOnScreen() {
        return countText == null ? 0 : WMUtils.findViewBottomOnScreen(countText);
    }

    /**
     * Each call creates a new item view that fills the parent's width, wraps its height and is
     * centered vertically.
     */
    public void addWelfareItem(LinearLayout parent, String iconUrl, String iconText, int iconColor) {
        ShopMenuWelfareItemView item = new ShopMenuWelfareItemView(getContext());
        item.setIconText(iconUrl, iconText);
        item.setTextColor(iconColor);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_VERTICAL;
        parent.addView(item, lp);
    }

    public void setCountColor(int color) {
        countText.setTextColor(color);
    }

    public void setCountArrow(Drawable drawable) {
        countArrow.setImageDrawable(drawable);
    }

    public void setWelfareColor(boolean useTypeColor, int welfareColor) {
        this.useTypeColor = useTypeColor;
        this.welfareColor = welfareColor;
    }

    /**
     * Plays the down animation only while expanded, and clears the flag when the animation starts.
     */
    public void collapseArrow() {
        if (expanded) {
            Animation anim = AnimationUtils.loadAnimation(getContext(),
                    R.anim.shop_menu_welfare_count_arrow_down);
            countArrow.startAnimation(anim);
            expanded = false;
        }
    }

    public void expandArrow() {
        if (!expanded) {
            Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.shop_menu_welfare_count_arrow_up);
            countArrow.startAnimation(anim);
            expanded = true;
        }
    }

    /**
     * Progress 0 gives 0° and 1 gives 180°; this does not change expanded.
     */
    public void setArrowRotation(float progress) {
        countArrow.setRotation(180f * progress);
    }
}
