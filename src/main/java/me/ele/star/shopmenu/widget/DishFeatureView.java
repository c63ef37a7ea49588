/*
 * Renders one dish attribute group as a title plus a wrapping row of buttons, one per non-null
 * entry. Entries with a picture URL become image items and the others become single-line text
 * buttons. setData builds the row from the model and stores each entry in its button's tag.
 * Clicking a text button clears the selection on its text siblings and selects the clicked one.
 * Selection state is written back into each entry's isSelect flag and reported to the shared
 * select listener.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import me.ele.star.comuilib.widget.LineWrapLayout;
import me.ele.star.shopmenu.R;
import me.ele.star.shopmenu.model.ShopMenuContentItemModel;
import me.ele.star.shopmenu.model.ShopMenuContentItemModel.Groupons.Ids.DishAttrs;
import me.ele.star.shopmenu.model.ShopMenuContentItemModel.Groupons.Ids.DishAttrs.DishAttrData;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.utils.Utils;

/**
 * 菜品特征,即商品的详细描述View
 */
public class DishFeatureView extends LinearLayout {
    /**
     * Both views come from the layout inflated in initView, which every constructor runs, so they
     * exist before setData is called.
     */
    public TextView nameView;
    public LineWrapLayout attrContainer;
    public Context context;
    public Resources resources;
    /**
     * Keeps the attrs and item from the last setData call that got past its null-item check; the
     * item is also handed to each image item.
     */
    public DishAttrs dishAttrs;
    public ShopMenuContentItemModel menuItem;
    /**
     * Read when a selection happens, not stored per button, so it must be set before setData for
     * preselected text entries to reach it; image items get the value current when setData runs.
     */
    public DishParameterSelectView.OnDishSelectListener selectBtnClickListener;

    public DishFeatureView(Context context) {
        super(context);
        this.context = context;
        this.resources = context.getResources();
        initView();
    }

    public DishFeatureView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.resources = context.getResources();
        initView();
    }

    public DishFeatureView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.resources = context.getResources();
        initView();
    }

    public void setDishSelectBtnClickListener(DishParameterSelectView.OnDishSelectListener selectBtnClickListener) {
        this.selectBtnClickListener = selectBtnClickListener;
    }

    private void initView() {
        inflate(context, R.layout.dish_attribute_layout, this);
        nameView = (TextView) findViewById(R.id.dish_attr_name);
        attrContainer = (LineWrapLayout) findViewById(R.id.dish_attr_container);
    }

    public void setData(DishAttrs attrs, ShopMenuContentItemModel item) {
        // A null item leaves the previous buttons in place; attrs must be non-null, because its
        // name is read before any check.
        if (item == null) return;
        menuItem = item;
        dishAttrs = attrs;
        nameView.setText(attrs.getName());
        // Cleared before the empty check, so a group with no entries shows no stale buttons from
        // an earlier bind.
        attrContainer.removeAllViews();
        List<DishAttrData> dishAttrDatas = attrs.getDish_attrs_data();
        if (null == dishAttrDatas || dishAttrDatas.size() <= 0) {  //无数据则不展示
            return;
        }
        for (int i = 0; i < dishAttrDatas.size(); i++) {
            DishAttrData attrData = dishAttrDatas.get(i);
            if (null == attrData) continue;
            // An entry with a non-empty picture URL becomes an image item; a null or "" URL gives
            // a plain text button.
            if (attrData.getPicUrl() != null && !"".equals(attrData.getPicUrl())) {  //展示图文菜品
                DishFeatureImageAndTextItemView view = createImageButton();
                view.setDishSelectBtnClickListener(selectBtnClickListener);
                // The tag carries the entry so click handlers and unselectAll can find the model
                // behind each child.
                view.setTag(attrData);
                view.setData(attrData.getPicUrl(), attrData.getName(), item);
                // Only the exact string "1" counts as selected; any other value keeps the
                // unselected look set when the button was created.
                if ("1".equals(attrData.getIsSelect())) {
                    view.selectItem(view, attrData);
                }
                if (isDisabled(attrData)) {
                    view.setSelectBtnDisabled(view);
                } else {
                    view.setOnClickListener(view.new AttrClickListener(attrs));
                }
                attrContainer.addView(view);
            } else {
                //展示单纯文字描述
                TextView attrButton = createAttrButton();
                attrButton.setTag(attrData);
                attrButton.setText(attrData.getName());
                if ("1".equals(attrData.getIsSelect())) {
                    // Runs with notification on, so a preselected text entry reports its link
                    // picture to the listener during binding.
                    selectAttr(attrButton, attrData);
                }
                if (isDisabled(attrData)) {
                    disableButton(attrButton);
                } else {
                    // Each button gets its own listener, but all of them share attrs, so one click
                    // affects the whole group.
                    attrButton.setOnClickListener(new DishAttrClickListener(attrs));
                }
                attrContainer.addView(attrButton);
            }
        }
    }

    private void disableButton(TextView attrButton) {
        if (null != attrButton) {
            attrButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dish_parameter_button_disable));
            attrButton.setTextColor(context.getResources().getColor(R.color.waimai_shopmenu_group_attr_disable));
        }
    }

    private static boolean isDisabled(DishAttrData dishAttrData) {
        return false;
    }

    private TextView createAttrButton() {
        TextView textView = new TextView(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                CommonUtils.dipToPx(context, 22.0f), 1);
        textView.setLayoutParams(lp);
        textView.setTextSize(12);
        textView.setMaxLines(1);
        // Minimum width is one column from getButtonWidth while height is fixed at 22 dp; long
        // names are cut to one line ending in an ellipsis.
        textView.setMinWidth(getButtonWidth());
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextColor(resources.getColor(R.color.wm_permissions_black_33));
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundDrawable(resources.getDrawable(R.drawable.dish_parameter_button_unselected_bg));
        return textView;
    }

    private DishFeatureImageAndTextItemView createImageButton() {
        DishFeatureImageAndTextItemView imgBtn = new DishFeatureImageAndTextItemView(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                getButtonWidth(), (int) (getButtonWidth() * 0.75), 1
        );
        imgBtn.setLayoutParams(lp);
        imgBtn.setMinimumHeight((int) (getButtonWidth() * 0.75));
        imgBtn.setMinimumWidth(getButtonWidth());
        imgBtn.setGravity(Gravity.CENTER);
        imgBtn.setBackgroundDrawable(resources.getDrawable(R.drawable.dish_parameter_image_text_unselected));
        return imgBtn;
    }

    private int getButtonWidth() {
        // Splits the window width left after a 60 dp margin into three columns, less one pixel. If
        // the margin came to 180 pixels on a 1080-pixel window, this gives 900 / 3 - 1 = 299. When
        // the margin reaches or exceeds the window width, a fixed 95 dp is used instead.
        int windowWidth = Utils.getScreenWidth(context);
        int margin = Utils.dip2px(context, 60.0f);
        int tempWidth = windowWidth - margin;
        if (tempWidth > 0) {
            return ((windowWidth - margin) / 3) - 1;
        } else {
            return Utils.dip2px(context, 95.0f);
        }
    }

    /**
     * Each child is paired with the entry held in its tag. Only TextView children are unselected
     * here; image items are left as they are.
     */
    private void unselectAll(TextView selectedView, DishAttrs attrs) {
        // A view with no parent, or a group without entries, returns before any sibling is
        // touched.
        ViewGroup parentGroup = (ViewGroup) selectedView.getParent();
        if (parentGroup == null || attrs == null || attrs.getDish_attrs_data() == null
                || attrs.getDish_attrs_data().size() <= 0) {
            return;
        }
        for (int i = 0; i < parentGroup.getChildCount(); i++) {
            View view = parentGroup.getChildAt(i);
            if (view instanceof TextView && view.getTag() instanceof DishAttrData) {
                deselectAttr((TextView) view, (DishAttrData) view.getTag());
            }
        }
    }

    public class DishAttrClickListener implements OnClickListener {
        public DishAttrs attrs;

        public DishAttrClickListener(DishAttrs attrs) {
            this.attrs = attrs;
        }

        @Override
        public void onClick(View v) {
            // The tag set in setData supplies the entry; a view without one ignores the click.
            DishAttrData dishAttrData = (DishAttrData) v.getTag();
            if (null == dishAttrData) {
                return;
            }
            // Clearing first and then selecting leaves one selected text entry per group; clicking
            // the already selected one selects it again and notifies the listener again.
            unselectAll((TextView) v, attrs);
            selectAttr((TextView) v, dishAttrData);
        }
    }

    /**
     * Always passes true, so every selection through here notifies the listener.
     */
    public void selectAttr(TextView itemView, DishAttrData dishAttrData) {
        applySelection(itemView, dishAttrData, true);
    }

    /**
     * Restyles the view and writes "1" back into the entry so the model keeps the choice. When
     * isUpdateImageView is true and a listener exists, it passes the entry's link picture URL to
     * the listener. A null view or entry does nothing.
     */
    public void applySelection(TextView itemView, DishAttrData dishAttrData, boolean isUpdateImageView) {
        if (null == itemView || null == dishAttrData) {
            return;
        }
        itemView.setBackgroundDrawable(resources.getDrawable(R.drawable.dish_button_selected_bg));
        itemView.setTextColor(resources.getColor(R.color.dish_parameter_select_color));
        dishAttrData.setIsSelect("1");
        if (isUpdateImageView && selectBtnClickListener != null) {
            selectBtnClickListener.onDishPicSelected(dishAttrData.getLinkPicUrl());
        }
    }

    /**
     * The reverse of applySelection, with no notification: it restores the unselected look and
     * writes "0" to the entry. It then reapplies the disabled look when isDisabled reports the
     * entry as disabled, so disabled styling wins over unselected styling.
     */
    public void deselectAttr(TextView itemView, DishAttrData dishAttrData) {
        if (null == itemView || null == dishAttrData) {
            return;
        }
        itemView.setBackgroundDrawable(resources.getDrawable(R.drawable.dish_parameter_button_unselected_bg));
        itemView.setTextColor(resources.getColor(R.color.waimai_shopmenu_group_attr_unselect));
        dishAttrData.setIsSelect("0");
        if (isDisabled(dishAttrData)) {
            disableButton(itemView);
        }
    }

}
