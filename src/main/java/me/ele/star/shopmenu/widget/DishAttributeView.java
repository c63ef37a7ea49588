/*
 * Shows one dish feature group as a title above a wrapping row of option tiles. setData clears the
 * row and adds one view per non-null option: a plain text button when the option has no picture
 * URL, otherwise an image-and-text tile. Each view keeps its option data in its tag, and selection
 * is written back into that data as "1" or "0". Clicking a text button deselects every TextView in
 * the row, then selects the clicked one and reports its linked picture URL to the listener. Image
 * tiles copy the listener when they are built, so it should be set before setData.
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
import me.ele.star.shopmenu.ShopMenuResources.Color2;
import me.ele.star.shopmenu.ShopMenuResources.Drawable2;
import me.ele.star.shopmenu.ShopMenuResources.IdRes2;
import me.ele.star.shopmenu.ShopMenuResources.LayoutRes2;
import me.ele.star.shopmenu.model.ShopMenuContentItemModel;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.utils.Utils;

public class DishAttributeView extends LinearLayout {

    public TextView titleView;
    public LineWrapLayout container;
    /**
     * Receives an option's linked picture URL when an option is selected with the callback flag
     * set; while null, selecting only restyles the view and updates the data.
     */
    public DishParameterSelectView.OnDishSelectListener selectListener;
    public Context context;
    public Resources resources;

    /**
     * Each constructor stores the context and resources before initViews, because inflating and
     * building items later both read these fields.
     */
    public DishAttributeView(Context context) {
        super(context);
        this.context = context;
        resources = context.getResources();
        initViews();
    }

    public DishAttributeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        resources = context.getResources();
        initViews();
    }

    public DishAttributeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        resources = context.getResources();
        initViews();
    }

    private void initViews() {
        // Inflating with this as the root attaches the layout here, so the following lookups find
        // the title and row inside it.
        inflate(context, LayoutRes2.dish_attribute_layout, this);
        titleView = (TextView) findViewById(IdRes2.dish_attr_name);
        container = (LineWrapLayout) findViewById(IdRes2.dish_attr_container);
    }

    public void setDishSelectBtnClickListener(DishParameterSelectView.OnDishSelectListener onDishSelectListener) {
        this.selectListener = onDishSelectListener;
    }

    public void setData(ShopMenuContentItemModel.Groupons.Ids.DishFeatures features) {
        // A null group returns before anything is cleared, so the previous title and options stay
        // on screen.
        if (features == null) {
            return;
        }

        titleView.setText(features.getName());

        // Clearing happens before the list check, so a group with no options shows its title over
        // an empty row.
        container.removeAllViews();

        List<ShopMenuContentItemModel.Groupons.Ids.DishFeatures.DishFeaturesData> datas = features.getDishFeaturesDatas();
        if (datas == null || datas.size() <= 0) {
            return;
        }

        for (int i=0; i < datas.size(); i++) {
            ShopMenuContentItemModel.Groupons.Ids.DishFeatures.DishFeaturesData d = datas.get(i);
            if (d == null) {
                continue;
            }

            // A null or empty picture URL selects the plain text button form; any other value gets
            // an image tile.
            if (d.getPicUrl() == null || "".equals(d.getPicUrl())) {
                TextView item = createTextButton();
                item.setTag(d);
                item.setText(d.getName());
                // A preselected option is selected through selectItem, which passes true, so the
                // listener fires while the row is being built, not only on click.
                if ("1".equals(d.getIsSelect())) {
                    selectItem(item, d);
                }
                // The listener holds the whole group so a click can reset its siblings.
                item.setOnClickListener(new DishFeaturesClickListener(features));

                container.addView(item);
                continue;
            }

            // The tile receives the listener as it is now; a listener set after this call does not
            // reach tiles already built.
            DishAttrImageAndTextItemView item = createImageTextItem();
            item.setDishSelectBtnClickListener(selectListener);
            item.setTag(d);
            item.setData(d.getPicUrl(), d.getName());
            if ("1".equals(d.getIsSelect())) {
                item.selectItem(item, d);
            }
            item.setOnClickListener(item.new FeaturesClickListener(features));
            container.addView(item);
        }
    }

    private TextView createTextButton() {
        TextView item = new TextView(context);
        // Weight 1 shares spare row width, the height is fixed at 40dp, and the minimum width
        // below keeps each button at least one column wide.
        item.setLayoutParams(
                new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, CommonUtils.dipToPx(context, 40.0F),1));
        item.setMinHeight(CommonUtils.dipToPx(context, 40.0F));
        item.setTextSize(12);
        item.setMaxLines(1);
        item.setMinWidth(getItemWidth());
        item.setEllipsize(TextUtils.TruncateAt.END);
        item.setTextColor(resources.getColor(Color2.wm_permissions_black_33));
        item.setGravity(Gravity.CENTER);
        item.setBackgroundDrawable(resources.getDrawable(Drawable2.dish_parameter_button_unselected_bg));

        return item;
    }

    private DishAttrImageAndTextItemView createImageTextItem() {
        DishAttrImageAndTextItemView item = new DishAttrImageAndTextItemView(context);
        item.setLayoutParams(
                new LinearLayout.LayoutParams(getItemWidth(), (int)(getItemWidth() * 0.75), 1));
        item.setMinimumHeight((int)(getItemWidth() * 0.75));
        item.setMinimumWidth(getItemWidth());
        item.setGravity(Gravity.CENTER);
        item.setBackgroundDrawable(resources.getDrawable(Drawable2.dish_parameter_image_text_unselected));

        return item;
    }

    // Splits the screen width, less padding, into three columns.
    private int getItemWidth() {
        int container = Utils.getScreenWidth(context);
        int padding = Utils.dpToPx(context, 60.0F);
        // For example, a 1080px screen at density 3 has 180px of padding, giving (1080 - 180) / 3
        // - 1 = 299px; if the padding meets or exceeds the screen width, a fixed 95dp is used
        // instead.
        if (container - padding > 0){
            return (container - padding) / 3 - 1;
        } else {
            return Utils.dpToPx(context, 95.0F);
        }
    }

    /**
     * deselect all child views of the parent of the clicked item view.
     *
     * @param view clicked item view
     */
    private void deselectSiblings(TextView view, ShopMenuContentItemModel.Groupons.Ids.DishFeatures features) {
        // Pairs each text button with the data entry held in its tag. Children that are not
        // TextViews, such as image tiles, are skipped.
        ViewGroup parent = (ViewGroup) view.getParent();
        // A view not attached to any parent has no siblings, so nothing is changed.
        if (parent == null) {
            return;
        }

        // The group is only checked here; a group with no options leaves every sibling as it is.
        if (features == null ||
                features.getDishFeaturesDatas() == null ||
                features.getDishFeaturesDatas().size() <= 0) {
            return;
        }

        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof TextView) {
                // The clicked view is itself a child, so it is deselected too; a child whose tag
                // is null is left unchanged because deselectItem ignores null data.
                deselectItem((TextView) child, (ShopMenuContentItemModel.Groupons.Ids.DishFeatures.DishFeaturesData) child.getTag());
            }
        }
    }

    public void selectItem(TextView view, ShopMenuContentItemModel.Groupons.Ids.DishFeatures.DishFeaturesData data) {
        setItemSelected(view, data, true);
    }

    /**
     * Restyles the view as selected and marks its data "1", so binding the same data again keeps
     * the selection; the callback flag decides whether the listener is told.
     */
    public void setItemSelected(TextView view, ShopMenuContentItemModel.Groupons.Ids.DishFeatures.DishFeaturesData data, boolean callback) {
        if (view == null || data == null) {
            return;
        }

        view.setBackgroundDrawable(resources.getDrawable(Drawable2.dish_button_selected_bg));
        view.setTextColor(resources.getColor(Color2.dish_parameter_select_color));
        data.setIsSelect("1");

        if (callback && selectListener != null) {
            selectListener.onDishPicSelected(data.getLinkPicUrl());
        }
    }

    /**
     * Unlike selecting, deselecting never notifies the listener.
     */
    public void deselectItem(TextView view, ShopMenuContentItemModel.Groupons.Ids.DishFeatures.DishFeaturesData data) {
        if (view == null || data == null) {
            return;
        }

        view.setBackgroundDrawable(resources.getDrawable(Drawable2.dish_parameter_button_unselected_bg));
        view.setTextColor(resources.getColor(Color2.waimai_shopmenu_group_attr_unselect));
        data.setIsSelect("0");
    }

    public class DishFeaturesClickListener implements OnClickListener{

        public ShopMenuContentItemModel.Groupons.Ids.DishFeatures features;
        public DishFeaturesClickListener(ShopMenuContentItemModel.Groupons.Ids.DishFeatures features) {
            this.features = features;
        }

        @Override
        public void onClick(View view) {
            // The option comes from the tag set in setData; a view without one ignores the click.
            ShopMenuContentItemModel.Groupons.Ids.DishFeatures.DishFeaturesData v =
                    (ShopMenuContentItemModel.Groupons.Ids.DishFeatures.DishFeaturesData) view.getTag();
            if (v == null) {
                return;
            }

            // Siblings are cleared first because that pass also resets the clicked view; reversing
            // the two calls would leave nothing selected.
            deselectSiblings((TextView)view, this.features);
            selectItem((TextView)view, v);
        }
    }
}
