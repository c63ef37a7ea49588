/*
 * A row view for one condiment option of a dish. It shows the option's name and price and a
 * plus/minus counter capped at one. Once the option is added, a wrapping row of attribute chips
 * appears. Sibling rows in the same parent share one DishCondiment model, and adding one row dims
 * every other row, disables its plus button and writes is_select flags into the model. The minus
 * button undoes this through resetSelection. Callers must call setData and tag the view with its
 * Feature before clicks arrive, and the parent's i-th child must match dish_attrs entry i.
 */
package com.rallavik.shopmenu.widget;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
import com.baidu.lbs.waimai.waimaihostutils.widget.TipToast;
import com.baidu.waimai.comuilib.widget.CurrencyTextView;
import com.baidu.waimai.comuilib.widget.LineWrapLayout;
import com.baidu.waimai.comuilib.widget.NumberTextView;
import com.rallavik.shopmenu.ShopMenuResources;
import com.rallavik.shopmenu.model.ShopMenuContentItemModel;

/**
 * 菜品配料的 view
 */
public class DishCondimentItemView extends LinearLayout {

    /**
     * Child views of the inflated layout, looked up once in initViews; the click listeners read
     * them directly.
     */
    private ImageButton plusButton;
    private TextView nameView;
    private CurrencyTextView priceView;
    private ImageButton minusButton;
    private NumberTextView countView;
    private LineWrapLayout doseLayout;
    /**
     * Model shared with sibling rows, set by setData; its dish_attrs list is indexed in step with
     * the parent's children.
     */
    private ShopMenuContentItemModel.Groupons.Ids.DishCondiment condiment;
    /**
     * Notified with null whenever an attribute is selected or this row is reset.
     */
    private DishParameterSelectView.OnDishSelectBtnClickListener selectBtnClickListener;

    /**
     * Kept for toasts, inflation and chip creation; resources supplies drawables and colors.
     */
    private Context context;
    private Resources resources;

    /**
     * Every constructor stores context and resources before calling initViews, because initViews
     * needs both.
     */
    public DishCondimentItemView(Context context) {
        super(context);
        this.context = context;
        this.resources = context.getResources();
        initViews();
    }

    public DishCondimentItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.resources = context.getResources();
        initViews();
    }

    public DishCondimentItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.resources = context.getResources();
        initViews();
    }

    public void setDishSelectBtnClickListener(DishParameterSelectView.OnDishSelectBtnClickListener listener) {
        this.selectBtnClickListener = listener;
    }

    /**
     * The layout is inflated into this view, so the children that the enable/disable methods fade
     * are the inflated layout's top-level views. Listeners are attached last because they capture
     * the fields assigned just above.
     */
    private void initViews() {
        inflate(context, ShopMenuResources.LayoutRes.dish_condiment_item_layout, this);
        this.setBackgroundDrawable(resources.getDrawable(ShopMenuResources.DrawableRes.dish_condiment_item_bg));
        nameView = (TextView) findViewById(ShopMenuResources.IdRes.condiment_name);
        priceView = (CurrencyTextView) findViewById(ShopMenuResources.IdRes.condiment_item_price);
        minusButton = (ImageButton) findViewById(ShopMenuResources.IdRes.condiment_minus);
        plusButton = (ImageButton) findViewById(ShopMenuResources.IdRes.condiment_plus);
        countView = (NumberTextView) findViewById(ShopMenuResources.IdRes.condiment_count);
        doseLayout = (LineWrapLayout) findViewById(ShopMenuResources.IdRes.condiment_dose);
        initListeners();
    }

    /**
     * Returns without change if either argument is null, leaving any earlier content. It does not
     * set the view tag; the plus and minus handlers read this row's Feature from that tag.
     */
    public void setData(ShopMenuContentItemModel.Groupons.Ids.DishCondiment.Feature data,
                        ShopMenuContentItemModel.Groupons.Ids.DishCondiment dishCondiment) {
        if (data == null || dishCondiment == null) {
            return;
        }
        condiment = dishCondiment;
        nameView.setText(data.getName());
        // Only the exact string "0" shows the free label; other zero spellings are shown as given.
        if ("0".equals(data.getPrice())) {
            priceView.setText("免费");
        } else {
            priceView.setText(data.getPrice());
        }
        // Every call puts the counter back into its hidden, zero state.
        minusButton.setVisibility(GONE);
        countView.setText("0");
        countView.setVisibility(GONE);
    }

    private void initListeners() {
        plusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The counter text is the only cap on quantity. A second tap shows a toast saying
                // only one portion can be added and stops there, so no statistic is sent.
                if ("1".equals(countView.getText())) {
                    TipToast toast = new TipToast(context, DishCondimentItemView.this, "该配料仅可添加一份");
                    toast.show();
                    return;
                }
                minusButton.setVisibility(VISIBLE);
                countView.setVisibility(VISIBLE);
                countView.setText("1");
                minusButton.startAnimation(AnimationUtils.loadAnimation(getContext(), ShopMenuResources.AnimRes.minus_show));
                countView.startAnimation(AnimationUtils.loadAnimation(getContext(), ShopMenuResources.AnimRes.count_visible));
                // Only the look changes; the button stays clickable so the cap toast can still
                // appear.
                plusButton.setBackground(resources.getDrawable(ShopMenuResources.DrawableRes.plus_disabled_bg));

                // The loop assumes each sibling is a DishCondimentItemView and that dish_attrs has
                // at least as many entries as there are siblings. With fewer entries, get(i)
                // throws.
                ViewGroup dishCondimentParent = (ViewGroup) getParent();
                if (dishCondimentParent != null && condiment != null && condiment.getDish_attrs() != null && condiment.getDish_attrs().size() > 0) {
                    int count = dishCondimentParent.getChildCount();
                    for (int i = 0; i < count; i++) {
                        // All rows, this one included, are disabled first, and then only this row
                        // is enabled again. With three rows, tapping row 2 leaves rows 1 and 3 at
                        // alpha 0.4 with is_select "0", and row 2 at alpha 1 with is_select "1".
                        disableFeature((DishCondimentItemView) dishCondimentParent.getChildAt(i), condiment.getDish_attrs().get(i));
                    }
                    ShopMenuContentItemModel.Groupons.Ids.DishCondiment.Feature currentFeature =
                            (ShopMenuContentItemModel.Groupons.Ids.DishCondiment.Feature) getTag();
                    if (currentFeature != null) {
                        enableFeature(DishCondimentItemView.this, currentFeature);
                    }
                    // A null tag makes showAttrs return at once, so no chips appear.
                    showAttrs(currentFeature);
                }
                StatUtils.sendStatistic("specpg.peiliao.addbtn", "click");
            }
        });

        minusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The counter is hidden only when the hide animation ends. resetSelection runs
                // right away, so the model and siblings change before the animation finishes.
                Animation minusHide = AnimationUtils.loadAnimation(getContext(), ShopMenuResources.AnimRes.minus_hide);
                minusHide.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        minusButton.setVisibility(GONE);
                        countView.setText("0");
                        countView.setVisibility(GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                minusButton.startAnimation(minusHide);
                resetSelection();
            }
        });
    }

    /**
     * 禁用根据参数传入的Feature
     * 
     * @param target 需要操作的Feature
     * @param parent 需要禁用的Feature
     */
    protected void disableFeature(DishCondimentItemView target, ShopMenuContentItemModel.Groupons.Ids.DishCondiment.Feature parent) {
        // Fades every top-level child of the target to 0.4 and makes its plus button unclickable.
        // setClickable(false) after setOnClickListener is what blocks taps. The model flag is set
        // to "0".
        if (target != null && parent != null) {
            for (int m = 0; m < target.getChildCount(); m++) {
                target.getChildAt(m).setAlpha(0.4f);
            }
            target.getPlusButton().setClickable(false);
            parent.setIs_select("0");
        }
    }

    /**
     * 启用根据参数传入的Feature
     * 
     * @param target 需要操作的Feature
     * @param parent 需要启用的Feature
     */
    protected void enableFeature(DishCondimentItemView target, ShopMenuContentItemModel.Groupons.Ids.DishCondiment.Feature parent) {
        // Same as resetFeature, except the model flag becomes "1", marking this as the chosen
        // condiment.
        if (target != null && parent != null) {
            for (int m = 0; m < target.getChildCount(); m++) {
                target.getChildAt(m).setAlpha(1f);
            }
            target.getPlusButton().setClickable(true);
            parent.setIs_select("1");
        }
    }

    /**
     * 重置根据参数传入的Feature
     *
     * @param target 需要操作的Feature
     * @param parent 需要重置的Feature
     */
    protected void resetFeature(DishCondimentItemView target, ShopMenuContentItemModel.Groupons.Ids.DishCondiment.Feature parent) {
        // Restores full opacity and clickability but marks the feature unselected; resetSelection
        // uses it on every row.
        if (target != null && parent != null) {
            for (int m = 0; m < target.getChildCount(); m++) {
                target.getChildAt(m).setAlpha(1f);
            }
            target.getPlusButton().setClickable(true);
            parent.setIs_select("0");
        }
    }

    /**
     * 将属性添加到布局
     * 
     * @param feature 传入需要显示的属性Feature
     */
    private void showAttrs(ShopMenuContentItemModel.Groupons.Ids.DishCondiment.Feature feature) {
        if (feature == null) {
            return;
        }
        // Clearing first keeps repeated adds from stacking duplicate chips.
        doseLayout.removeAllViews();
        if (feature == null || feature.getDish_features() == null || feature.getDish_features().size() <= 0) {
            setBackgroundDrawable(resources.getDrawable(ShopMenuResources.DrawableRes.dish_condiment_item_bg));
            doseLayout.setVisibility(GONE);
        } else {
            this.setBackgroundDrawable(resources.getDrawable(ShopMenuResources.DrawableRes.dish_condiment_show_attr_item_bg));
            doseLayout.setVisibility(VISIBLE);

            // 如果有attr里面有is_select属性为1，则不用默认选中第一个属性
            boolean shouldDefaultSelected = false;
            for (int s = 0; s < feature.getDish_features().size(); s++) {
                if ("1".equals(feature.getDish_features().get(s).getIs_select())) {
                    shouldDefaultSelected = true;
                }
            }
            for (int i = 0; i < feature.getDish_features().size(); i++) {
                TextView attrView = createAttrView();
                attrView.setText(feature.getDish_features().get(i).getName());
                attrView.setTag(feature.getDish_features().get(i));
                // 没有已选中的Attr时默认选中第一个
                if (!shouldDefaultSelected && i == 0) {
                    // selectAttr notifies the listener, so building the chips can fire
                    // onDishSelected once or more.
                    selectAttr(attrView, feature.getDish_features().get(i));
                }
                if ("1".equals(feature.getDish_features().get(i).getIs_select())) {
                    selectAttr(attrView, feature.getDish_features().get(i));
                }
                // Each chip gets the whole Feature so a click can clear its sibling chips by
                // index.
                attrView.setOnClickListener(new FeatureClickListener(feature));
                doseLayout.addView(attrView);
            }
            requestLayout();
        }
    }

    /**
     * Handles a chip tap by clearing every chip in the group, then selecting the tapped one. It
     * uses the Attr stored as the chip's tag in showAttrs.
     */
    private class FeatureClickListener implements View.OnClickListener {

        private ShopMenuContentItemModel.Groupons.Ids.DishCondiment.Feature feature;

        public FeatureClickListener(ShopMenuContentItemModel.Groupons.Ids.DishCondiment.Feature feature) {
            this.feature = feature;
        }

        @Override
        public void onClick(View view) {
            ShopMenuContentItemModel.Groupons.Ids.DishCondiment.Feature.Attr tagAttr =
                    (ShopMenuContentItemModel.Groupons.Ids.DishCondiment.Feature.Attr) view.getTag();
            if (tagAttr != null) {
                deselectAttrs((TextView) view, this.feature);
                selectAttr((TextView) view, tagAttr);
            }
        }
    };

    /**
     * 此dish_condiment_item_view是否完售
     * 
     * @param feature 该配料Feature
     * @return 如果完售返回true, 反之则返回false
     */
    private static boolean isSoldOut(ShopMenuContentItemModel.Groupons.Ids.DishCondiment.Feature feature) {
        // A left_num of zero counts as sold out, as do negative values.
        return feature.getLeft_num() <= 0;
    }

    /**
     * 重置组件数据
     */
    private void resetSelection() {
        // There are no null checks here: the parent, condiment and this view's tag must all be
        // set, or a NullPointerException follows. Every row is first reset to enabled and
        // unselected. Sold-out rows are then disabled again, so a row with left_num 0 stays faded
        // after the minus tap.
        ViewGroup dishCondimentParent = (ViewGroup) getParent();
        int count = dishCondimentParent.getChildCount();
        for (int i = 0; i < count; i++) {
            DishCondimentItemView childView = (DishCondimentItemView) dishCondimentParent.getChildAt(i);
            resetFeature(childView, this.condiment.getDish_attrs().get(i));
            if (isSoldOut(this.condiment.getDish_attrs().get(i))) {
                disableFeature(((DishCondimentItemView) dishCondimentParent.getChildAt(i)), this.condiment.getDish_attrs().get(i));
            }
        }
        ShopMenuContentItemModel.Groupons.Ids.DishCondiment.Feature currentFeature =
                (ShopMenuContentItemModel.Groupons.Ids.DishCondiment.Feature) getTag();
        // Clears the attribute flags of this row's feature so the next add falls back to choosing
        // the first chip.
        if (currentFeature.getDish_features() != null && currentFeature.getDish_features().size() > 0) {
            for (ShopMenuContentItemModel.Groupons.Ids.DishCondiment.Feature.Attr attr : currentFeature.getDish_features()) {
                attr.setIs_select("0");
            }
        }
        if (selectBtnClickListener != null) {
            selectBtnClickListener.onDishSelected(null);
        }
        // Undoes showAttrs and the plus button's disabled look, bringing the row back to the state
        // it had before the add.
        setBackgroundDrawable(resources.getDrawable(ShopMenuResources.DrawableRes.dish_condiment_item_bg));
        doseLayout.setVisibility(GONE);
        plusButton.setBackground(resources.getDrawable(ShopMenuResources.DrawableRes.shopmenu_starbucks_plus_normal_selector));
    }

    /**
     * 将同组的所有属性置为不选中
     * 
     * @param view 点击的Attribute View
     * @param feature 属性所属的Feature
     */
    private void deselectAttrs(TextView view, ShopMenuContentItemModel.Groupons.Ids.DishCondiment.Feature feature) {
        // Chip children and dish_features are matched by position; showAttrs adds them in list
        // order, which keeps the two aligned.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null && feature != null && feature.getDish_features() != null && feature.getDish_features().size() > 0) {
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                deselectAttr(((TextView) parent.getChildAt(i)), feature.getDish_features().get(i));
            }
        }
    }

    /**
     * 将Attribute不选中,并更新数据
     * 
     * @param view Attribute View
     * @param feature Attribute
     */
    protected void deselectAttr(TextView view, ShopMenuContentItemModel.Groupons.Ids.DishCondiment.Feature.Attr feature) {
        if (view != null && feature != null) {
            // Restores the unselected style that createAttrView starts with, and writes "0" to the
            // model.
            view.setBackgroundDrawable(resources.getDrawable(ShopMenuResources.DrawableRes.dish_parameter_button_unselected_bg));
            view.setTextColor(resources.getColor(ShopMenuResources.ColorRes.waimai_shopmenu_group_attr_unselect));
            feature.setIs_select("0");
        }
    }

    /**
     * UI层强制选中此属性
     *
     * @param view 需要选中的Attribute View
     * @param feature 需要选中的Attribute
     */
    protected void selectAttr(TextView view, ShopMenuContentItemModel.Groupons.Ids.DishCondiment.Feature.Attr feature) {
        // Always treated as a user action, so the listener is notified; setAttrSelected with false
        // updates only the UI and the model.
        setAttrSelected(view, feature, true);
    }

    /**
     * 设置属性选中状态
     * 
     * @param view 需要选中的Attribute View
     * @param feature 需要选中的Attribute
     * @param isUserTrigger 为true时通知选择监听
     */
    protected void setAttrSelected(TextView view, ShopMenuContentItemModel.Groupons.Ids.DishCondiment.Feature.Attr feature, boolean isUserTrigger) {
        if (view != null && feature != null) {
            view.setBackgroundDrawable(resources.getDrawable(ShopMenuResources.DrawableRes.dish_button_selected_bg));
            view.setTextColor(resources.getColor(ShopMenuResources.ColorRes.dish_parameter_select_color));
            feature.setIs_select("1");
            if (isUserTrigger && selectBtnClickListener != null) {
                selectBtnClickListener.onDishSelected(null);
            }
        }
    }

    /**
     * 创建一个Attr的View
     * 
     * @return 配置了默认属性的的TextView
     */
    private TextView createAttrView() {
        TextView attrView = new TextView(context);
        // A fixed 22dp height with weight 1. Inside the LineWrapLayout, the minimum width from
        // getAttrMinWidth shapes the rows.
        LinearLayout.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, WMUtils.dip2px(context, 22), 1);
        attrView.setLayoutParams(layoutParams);
        attrView.setTextSize(12);
        attrView.setMaxLines(1);
        attrView.setMinWidth(getAttrMinWidth());
        attrView.setEllipsize(TextUtils.TruncateAt.END);
        attrView.setTextColor(resources.getColor(ShopMenuResources.ColorRes.wm_permissions_black_33));
        attrView.setGravity(Gravity.CENTER);
        attrView.setBackgroundDrawable(resources.getDrawable(ShopMenuResources.DrawableRes.dish_parameter_button_unselected_bg));
        return attrView;
    }

    /**
     * 获取一个Attr的最小宽
     * 
     * @return 计算好的宽度
     */
    private int getAttrMinWidth() {
        // Splits the width left after a 110dp margin into three. For example, a 1080px screen at
        // density 3 gives 1080 - 330 = 750, 750 / 3 = 250, minus 1 = 249px. If the result is zero
        // or less, 95dp is used instead.
        int screenWidth = Utils.getScreenWidth(context);
        int dishRootMargin = Utils.dip2px(context, 110);
        int tmpWidth = screenWidth - dishRootMargin;
        int defaultWidth;
        if (tmpWidth > 0) {
            int distributedWidth = (int) (tmpWidth / 3);
            defaultWidth = distributedWidth - 1;
        } else {
            defaultWidth = Utils.dip2px(context, 95); //防止负数
        }
        return defaultWidth;
    }

    /**
     * Exposed so the enable, disable and reset methods can toggle the plus buttons of sibling
     * rows.
     */
    public ImageButton getPlusButton() {
        return plusButton;
    }

}
