/*
 * Renders one selectable condiment row with a name, a price, plus and minus controls, a count of 0
 * or 1 and a wrapping row of attribute chips, and keeps the sibling rows in the same parent in
 * step. Pressing plus selects this row: it dims every row in the parent, marks each matching
 * Feature in condiment's dish_attrs unselected, then re-enables this row, marks its own Feature
 * (read from the view tag) selected and builds its chips. Pressing minus undoes this through
 * resetState, which restores the siblings but keeps sold-out ones dimmed, and clears this row's
 * attribute choices. Selection lives in the models' is_select strings, and the listener is told of
 * changes with a null argument.
 */
package me.ele.star.shopmenu.widget;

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

import me.ele.star.comuilib.widget.CurrencyTextView;
import me.ele.star.comuilib.widget.LineWrapLayout;
import me.ele.star.comuilib.widget.NumberTextView;
import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.shopmenu.model.ShopMenuContentItemModel;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.utils.Utils;
import me.ele.star.waimaihostutils.widget.TipToast;

public class DishCondimentItemView extends LinearLayout {
    public TextView nameView;
    public CurrencyTextView priceView;
    public ImageButton minusButton;
    public ImageButton plusButton;
    public NumberTextView countView;
    public LineWrapLayout attrLayout;

    /**
     * Told, with a null argument, when a chip becomes selected or the row is reset; it may stay
     * null, and every call site checks it.
     */
    public DishParameterSelectView.OnDishSelectListener selectListener;
    public Resources resources;
    /**
     * Group model whose dish_attrs list runs parallel to the children of this view's parent: child
     * i pairs with dish_attrs.get(i).
     */
    public ShopMenuContentItemModel.Groupons.Ids.DishCondiment condiment;
    public Context context;

    /**
     * Each constructor stores the context and its resources before initViews, because inflation,
     * chip creation and the click handlers all read these two fields.
     */
    public DishCondimentItemView(Context context) {
        super(context);
        this.context = context;
        resources = context.getResources();
        initViews();
    }

    public DishCondimentItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        resources = context.getResources();
        initViews();
    }

    public DishCondimentItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        resources = context.getResources();
        initViews();
    }

    private void initViews() {
        // Inflates into this view itself, so the lookups below find the children of this row.
        inflate(context, ShopMenuResources.LayoutRes2.dish_condiment_item_layout, this);
        setBackgroundDrawable(resources.getDrawable(ShopMenuResources.Drawable2.dish_condiment_item_bg));
        nameView = (TextView) findViewById(ShopMenuResources.IdRes2.condiment_name);
        priceView = (CurrencyTextView) findViewById(ShopMenuResources.IdRes2.condiment_item_price);
        minusButton = (ImageButton) findViewById(ShopMenuResources.IdRes2.condiment_minus);
        plusButton = (ImageButton) findViewById(ShopMenuResources.IdRes2.condiment_plus);
        countView = (NumberTextView) findViewById(ShopMenuResources.IdRes2.condiment_count);
        attrLayout = (LineWrapLayout) findViewById(ShopMenuResources.IdRes2.condiment_dose);

        // Bound only after the lookups, since the listeners act on plusButton, minusButton and
        // countView.
        bindClickListeners();
    }

    public void setDishSelectBtnClickListener(DishParameterSelectView.OnDishSelectListener listener) {
        selectListener = listener;
    }

    /**
     * Fills the row from one Feature and remembers the group, returning with no change if either
     * is null. It does not set the view tag, which the plus and minus handlers later read as this
     * row's Feature.
     */
    public void setData(ShopMenuContentItemModel.Groupons.Ids.DishCondiment.Feature data, ShopMenuContentItemModel.Groupons.Ids.DishCondiment condiment) {
        if (data == null || condiment == null) {
            return;
        }

        this.condiment = condiment;
        nameView.setText(data.getName());

        // Only the exact string "0" shows the free label; any other text, such as "0.0", is shown
        // as given.
        if ("0".equals(data.getPrice())) {
            priceView.setText("免费");
        } else {
            priceView.setText(data.getPrice());
        }

        // Starts unpicked, with count 0 and both minus and count hidden, the same state the minus
        // animation ends in.
        minusButton.setVisibility(View.GONE);
        countView.setText("0");
        countView.setVisibility(View.GONE);
    }

    private void bindClickListeners() {
        plusButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only one portion is allowed: when the count already reads 1, a toast says so and
                // nothing else changes.
                if ("1".equals(countView.getText())) {
                    TipToast pic = new TipToast(context, DishCondimentItemView.this, "该配料仅可添加一份");
                    pic.show();
                    return;
                }
                minusButton.setVisibility(View.VISIBLE);
                countView.setVisibility(View.VISIBLE);
                countView.setText("1");
                minusButton.startAnimation(AnimationUtils.loadAnimation(getContext(), ShopMenuResources.AnimRes.minus_show));
                countView.startAnimation(AnimationUtils.loadAnimation(getContext(), ShopMenuResources.AnimRes.count_visible));
                // The disabled plus look stays until resetState puts back the normal selector.
                plusButton.setBackground(resources.getDrawable(ShopMenuResources.Drawable2.plus_disabled_bg));
                ViewGroup parent = (ViewGroup) getParent();
                // Sibling handling needs a parent and a non-empty dish_attrs. Every child of the
                // parent is cast to this class and child i reads dish_attrs.get(i), so the list
                // must hold at least as many entries as the parent has children.
                if (parent != null && condiment != null &&
                        condiment.getDish_attrs() != null && condiment.getDish_attrs().size() > 0) {
                    // Dims all rows, this one included, and marks every Feature unselected, then
                    // re-enables only this row. Example: with three rows and the second pressed,
                    // rows 1 and 3 end at alpha 0.4 with plus not clickable, while row 2 returns
                    // to alpha 1 with its Feature's is_select set to "1".
                    for (int index = 0; index < parent.getChildCount(); index++) {
                        dimSiblings((DishCondimentItemView) parent.getChildAt(index), condiment.getDish_attrs().get(index));
                    }
                    ShopMenuContentItemModel.Groupons.Ids.DishCondiment.Feature data = (ShopMenuContentItemModel.Groupons.Ids.DishCondiment.Feature) getTag();
                    if (data != null) {
                        enableSiblings(DishCondimentItemView.this, data);
                    }
                    // Runs even when the tag is null; buildAttrViews then returns at once.
                    buildAttrViews(data);
                }
                StatReporter2.sendStatistic("specpg.peiliao.addbtn", "click");
            }
        });

        minusButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Minus and count are hidden only when this animation ends, but resetState runs at
                // once, so the model and the siblings are reset before the animation finishes.
                Animation minusHide = AnimationUtils.loadAnimation(getContext(), ShopMenuResources.AnimRes.minus_hide);
                minusHide.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        minusButton.setVisibility(View.GONE);
                        countView.setText("0");
                        countView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                minusButton.startAnimation(minusHide);

                resetState();
            }
        });
    }

    /**
     * Despite its name, parent is a single row. This fades each direct child of that row to alpha
     * 0.4, makes its plus button unclickable and marks the given Feature unselected.
     */
    public void dimSiblings(DishCondimentItemView parent, ShopMenuContentItemModel.Groupons.Ids.DishCondiment.Feature ignore) {
        if (parent != null && ignore != null) {
            for (int i = 0; i < parent.getChildCount(); i++) {
                parent.getChildAt(i).setAlpha(0.4f);
            }
            parent.getPlusButton().setClickable(false);
            ignore.setIs_select("0");
        }
    }

    /**
     * Reverses dimSiblings on one row and marks the Feature selected.
     */
    public void enableSiblings(DishCondimentItemView parent, ShopMenuContentItemModel.Groupons.Ids.DishCondiment.Feature ignore) {
        if (parent != null && ignore != null) {
            for (int i = 0; i < parent.getChildCount(); i++) {
                parent.getChildAt(i).setAlpha(1f);
            }
            parent.getPlusButton().setClickable(true);
            ignore.setIs_select("1");
        }
    }

    /**
     * Same as enableSiblings, except the Feature ends unselected; resetState uses it to put a row
     * back in its neutral state.
     */
    public void restoreSiblings(DishCondimentItemView parent, ShopMenuContentItemModel.Groupons.Ids.DishCondiment.Feature ignore) {
        if (parent != null && ignore != null) {
            for (int i = 0; i < parent.getChildCount(); i++) {
                parent.getChildAt(i).setAlpha(1f);
            }
            parent.getPlusButton().setClickable(true);
            ignore.setIs_select("0");
        }
    }

    /**
     * Rebuilds this row's chips from data.getDish_features(). With no features it restores the
     * plain background and hides the layout; otherwise it switches to the attribute background.
     */
    private void buildAttrViews(ShopMenuContentItemModel.Groupons.Ids.DishCondiment.Feature data) {
        if (data == null) {
            return;
        }

        attrLayout.removeAllViews();

        if (data == null || data.getDish_features() == null || data.getDish_features().size() <= 0) {
            setBackgroundDrawable(resources.getDrawable(ShopMenuResources.Drawable2.dish_condiment_item_bg));
            attrLayout.setVisibility(GONE);
            return;
        }

        setBackgroundDrawable(resources.getDrawable(ShopMenuResources.Drawable2.dish_condiment_show_attr_item_bg));

        attrLayout.setVisibility(VISIBLE);

        // Scans first so that the fallback below knows whether any attribute was already chosen.
        boolean isSelected = false;
        for (int i = 0; i < data.getDish_features().size(); i++) {
            if ("1".equals(data.getDish_features().get(i).getIs_select())) {
                isSelected = true;
            }
        }

        // Each chip carries its Attr as its tag for FeatureClickListener. Example: flags [0,0,0]
        // select the first chip, while [0,1,0] select only the second. markAttrSelected notifies
        // the listener once for each chip it selects.
        for (int i = 0; i < data.getDish_features().size(); i++) {
            TextView attrView = createAttrView();
            attrView.setText(data.getDish_features().get(i).getName());
            attrView.setTag(data.getDish_features().get(i));

            //如果全部都没选中，就选中第一个
            if (!isSelected && i == 0) {
                markAttrSelected(attrView, data.getDish_features().get(i));
            }

            if ("1".equals(data.getDish_features().get(i).getIs_select())) {
                markAttrSelected(attrView, data.getDish_features().get(i));
            }

            // Every chip gets its own listener holding the same Feature, whose feature list
            // resetSiblingAttrs walks by index.
            attrView.setOnClickListener(new FeatureClickListener(data));
            attrLayout.addView(attrView);
        }
        requestLayout();
    }

    /**
     * Sold out when left_num is zero or negative.
     */
    private static boolean isSoldOut(ShopMenuContentItemModel.Groupons.Ids.DishCondiment.Feature data) {
        if (data.getLeft_num() <= 0) {
            return true;
        }

        return false;
    }

    /**
     * Returns the whole group to neutral: each row is restored and unselected, then rows whose
     * Feature is sold out are dimmed again. It reads the parent, condiment and tag directly, so
     * the row must be attached, filled by setData and tagged with its Feature.
     */
    private void resetState() {
        ViewGroup parent = (ViewGroup) getParent();
        for (int i = 0; i < parent.getChildCount(); i++) {
            restoreSiblings((DishCondimentItemView) parent.getChildAt(i),
                    condiment.getDish_attrs().get(i));

            if (isSoldOut(condiment.getDish_attrs().get(i))) {
                dimSiblings((DishCondimentItemView) parent.getChildAt(i),
                        condiment.getDish_attrs().get(i));
            }
        }
        // Clears every attribute choice on this row's Feature, so that the next plus falls back to
        // selecting the first chip again.
        ShopMenuContentItemModel.Groupons.Ids.DishCondiment.Feature model = (ShopMenuContentItemModel.Groupons.Ids.DishCondiment.Feature) getTag();
        if (model.getDish_features() != null && model.getDish_features().size() > 0) {
            for (ShopMenuContentItemModel.Groupons.Ids.DishCondiment.Feature.Attr attr : model.getDish_features()) {
                attr.setIs_select("0");
            }
        }

        if (selectListener != null) {
            selectListener.onDishPicSelected(null);
        }

        setBackgroundDrawable(resources.getDrawable(ShopMenuResources.Drawable2.dish_condiment_item_bg));
        attrLayout.setVisibility(View.GONE);
        // Undoes the disabled plus background that the plus handler set.
        plusButton.setBackground(resources.getDrawable(ShopMenuResources.Drawable2.shopmenu_starbucks_plus_normal_selector));
    }

    /**
     * Unselects every chip in the caller's layout without notifying. Chip i pairs with
     * data.getDish_features().get(i), which holds because buildAttrViews adds one chip per
     * feature, in order.
     */
    private void resetSiblingAttrs(TextView caller, ShopMenuContentItemModel.Groupons.Ids.DishCondiment.Feature data) {
        ViewGroup parent = (ViewGroup) caller.getParent();
        if (parent != null && data != null && data.getDish_features() != null && data.getDish_features().size() > 0) {
            TextView attrView;
            for (int index = 0; index < parent.getChildCount(); index++) {
                attrView = (TextView) parent.getChildAt(index);
                markAttrUnselected(attrView, data.getDish_features().get(index));
            }
        }
    }

    /**
     * Paints the chip unselected and sets is_select to "0"; unlike selection, it never notifies
     * the listener.
     */
    public void markAttrUnselected(TextView attrView, ShopMenuContentItemModel.Groupons.Ids.DishCondiment.Feature.Attr data) {
        if (attrView == null || data == null) {
            return;
        }

        attrView.setBackgroundDrawable(resources.getDrawable(ShopMenuResources.Drawable2.dish_parameter_button_unselected_bg));
        attrView.setTextColor(resources.getColor(ShopMenuResources.Color2.waimai_shopmenu_group_attr_unselect));
        data.setIs_select("0");
    }

    /**
     * Always notifies the listener.
     */
    public void markAttrSelected(TextView attrView, ShopMenuContentItemModel.Groupons.Ids.DishCondiment.Feature.Attr data) {
        setAttrSelected(attrView, data, true);
    }

    /**
     * Paints the chip selected and sets is_select to "1". The listener is told, with a null
     * argument, only when shouldNotify is true.
     */
    public void setAttrSelected(TextView attrView, ShopMenuContentItemModel.Groupons.Ids.DishCondiment.Feature.Attr data, boolean shouldNotify) {
        if (attrView == null || data == null) {
            return;
        }
        attrView.setBackgroundDrawable(resources.getDrawable(ShopMenuResources.Drawable2.dish_button_selected_bg));
        attrView.setTextColor(resources.getColor(ShopMenuResources.Color2.dish_parameter_select_color));
        data.setIs_select("1");

        if (shouldNotify && selectListener != null) {
            selectListener.onDishPicSelected(null);
        }
    }

    /**
     * Makes chip choice single-select: a click clears every chip of the feature, then selects the
     * clicked chip's Attr, read from its tag. A chip with no tag is ignored.
     */
    public class FeatureClickListener implements OnClickListener {
        public ShopMenuContentItemModel.Groupons.Ids.DishCondiment.Feature feature;

        public FeatureClickListener(ShopMenuContentItemModel.Groupons.Ids.DishCondiment.Feature data) {
            feature = data;
        }

        @Override
        public void onClick(View v) {
            ShopMenuContentItemModel.Groupons.Ids.DishCondiment.Feature.Attr attr = (ShopMenuContentItemModel.Groupons.Ids.DishCondiment.Feature.Attr) v.getTag();
            if (attr != null) {
                resetSiblingAttrs((TextView) v, feature);
                markAttrSelected((TextView) v, attr);
            }
        }
    }

    /**
     * Builds an unselected chip 22dp high with weight 1, holding one line of 12sp text cut with an
     * ellipsis at the end, and with a minimum width taken from getAttrMinWidth.
     */
    private TextView createAttrView() {
        TextView view = new TextView(context);
        view.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                Utils.dip2px(context, 22f), 1));
        view.setTextSize(12f);
        view.setMaxLines(1);
        view.setMinWidth(getAttrMinWidth());
        view.setEllipsize(TextUtils.TruncateAt.END);

        view.setTextColor(resources.getColor(ShopMenuResources.Color2.wm_permissions_black_33));
        view.setGravity(Gravity.CENTER);

        view.setBackgroundDrawable(resources.getDrawable(ShopMenuResources.Drawable2.dish_parameter_button_unselected_bg));

        return view;
    }

    // A third of the width left beside a 110dp margin, or 95dp when the screen is too narrow.
    private int getAttrMinWidth() {
        // Example: a 1080px screen at density 3 gives others = 330px and a result of (1080 - 330)
        // / 3 - 1 = 249px.
        int screenWidth = Utils.getScreenWidth(context);
        int others = Utils.dip2px(context, 110f);

        int result;
        if (screenWidth - others > 0) {
            result = (screenWidth - others) / 3 - 1;
        } else {
            result = Utils.dip2px(context, 95f);
        }
        return result;
    }

    /**
     * Used by the sibling helpers to switch another row's plus button on or off.
     */
    public ImageButton getPlusButton() {
        return plusButton;
    }
}
