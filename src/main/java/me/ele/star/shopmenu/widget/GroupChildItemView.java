/*
 * Builds and binds one dish row inside a combo group. It inflates the row layout and fills the
 * name, price, description, image and attribute summary from the dish model, and one shared click
 * listener handles every tap. Count changes update the dish's buy number and the group's select
 * number together, then notify the DishSelectListener, while isFull compares the group's select
 * number with its max number. Dishes with required attributes go through GroupAttrDialog first,
 * and attrListener, passed to that dialog, applies the choice and then either increments or just
 * notifies. Tap listeners are attached in bind, not in the constructor, and for a fixed group bind
 * removes them from the minus, plus and attribute views.
 */
package me.ele.star.shopmenu.widget;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;

import app.network.MenuGroupHelper;

import me.ele.star.comuilib.widget.CurrencyTextView;
import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.comuilib.widget.NumberTextView;
import me.ele.star.shopmenu.DishSelectListener;
import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.shopmenu.model.ShopMenuContentItemModel;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.ImageLoader2;
import me.ele.star.waimaihostutils.utils.NumberUtils;
import me.ele.star.waimaihostutils.utils.Utils;

public class GroupChildItemView {

    /**
     * Picks the action by view id and returns early while no dish is bound. A tap on the attribute
     * holder opens the dialog, unless the dish has none bought and the group is full, in which
     * case only the toast appears. A tap on the image sends a statistic and opens the preview
     * dialog.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (dish == null) {
                return;
            }

            if (v.getId() == ShopMenuResources.IdRes2.shopmenu_group_dish_attr_holder) {
                if (dish.getCurrentBuyNum() == 0 && isFull()) {
                    showFullToast();
                } else {
                    showAttrDialog();
                }
            } else if (v.getId() == ShopMenuResources.IdRes2.waimai_shopmenu_dish_minus) {
                decrementCount();
            } else if (v.getId() == ShopMenuResources.IdRes2.waimai_shopmenu_dish_plus) {
                // A dish with required attributes and none bought goes to the dialog so attributes
                // are chosen before the first unit. Example: maxNum "2", selectNum 1 is not full,
                // so the dialog opens. With selectNum 2 the group is full, so incrementCount runs,
                // clears the selection and shows the full toast.
                if (MenuGroupHelper.isRequiredIds(dish) && dish.getCurrentBuyNum() == 0 &&
                        !isFull()) {
                    showAttrDialog();
                } else {
                    incrementCount();
                }
            } else if (v.getId() == ShopMenuResources.IdRes2.group_dish_image) {
                StatReporter2.sendStatistic("dishchoose.detali", "show");
                new GroupDishPreviewDialog(context, dish).show();
            }
        }
    };

    /**
     * Called when the attribute dialog is confirmed. attrDialog is set here because showAttrDialog
     * creates it before passing this callback. For the first unit in a single group, the other
     * dishes are reset before incrementing. If units are already bought, the count stays the same
     * and the listener is only told of the new attributes.
     */
    public GroupAttrDialog.ConfirmCallback attrListener = new GroupAttrDialog.ConfirmCallback() {

        @Override
        public void onConfirm() {
            attrDialog.dismiss();
            MenuGroupHelper.applySelectedDish(dish);

            if (dish.getCurrentBuyNum() == 0) {
                if (MenuGroupHelper.isSingleGroup(groupons)) {
                    MenuGroupHelper.resetOtherIds(groupons, dish);
                }
                incrementCount();
            } else {
                selectListener.onSelectChange(dish);
            }
        }
    };

    public GroupAttrDialog attrDialog;

    public View rootView;

    public ShopMenuContentItemModel.Groupons groupons;

    public ShopMenuContentItemModel.Groupons.Ids dish;

    public SimpleDraweeView imageView;

    public LinearLayout attrHolder;

    public TextView attrText;

    public ImageView attrArrow;

    public TextView nameText;

    public TextView descText;

    public View adderView;

    public ImageButton minusButton;

    public ImageButton plusButton;

    public NumberTextView countText;

    public CurrencyTextView priceText;

    public View gapView;

    public final Context context;

    public Resources resources;

    public DishSelectListener selectListener;

    public boolean unavailable; // fixed group: dishes cannot be added or removed

    /**
     * Views are inflated at once, but they hold no data until bind is called.
     */
    public GroupChildItemView(Context context, ShopMenuContentItemModel.Groupons groupons,
                              ShopMenuContentItemModel.Groupons.Ids dish, DishSelectListener selectListener) {
        this.context = context;
        this.resources = context.getResources();
        this.groupons = groupons;
        this.dish = dish;
        this.selectListener = selectListener;

        inflateViews();
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * Inflates with a null parent, so the layout root's layout params are not applied here. Each
     * id lookup must match the inflated layout or the cast fields stay null.
     */
    private void inflateViews() {
        rootView = LayoutInflater.from(context).inflate(
                ShopMenuResources.LayoutRes2.shopmenu_groupon_dishlist, null);
        imageView = (SimpleDraweeView) rootView.findViewById(ShopMenuResources.IdRes2.group_dish_image);
        attrHolder = (LinearLayout) rootView
                .findViewById(ShopMenuResources.IdRes2.shopmenu_group_dish_attr_holder);
        attrText = (TextView) rootView.findViewById(ShopMenuResources.IdRes2.shopmenu_group_dish_attr_text);
        attrArrow = (ImageView) rootView.findViewById(ShopMenuResources.IdRes2.dish_attr_right_arrow);
        nameText = (TextView) rootView.findViewById(ShopMenuResources.IdRes2.shopmenu_group_dish_name);
        descText = (TextView) rootView.findViewById(ShopMenuResources.IdRes2.shopmenu_group_dish_desc);
        adderView = rootView.findViewById(ShopMenuResources.IdRes2.shopmenu_group_dish_adder);
        minusButton = (ImageButton) rootView.findViewById(ShopMenuResources.IdRes2.waimai_shopmenu_dish_minus);
        plusButton = (ImageButton) rootView.findViewById(ShopMenuResources.IdRes2.waimai_shopmenu_dish_plus);
        countText = (NumberTextView) rootView.findViewById(ShopMenuResources.IdRes2.waimai_shopmenu_dish_count);
        priceText = (CurrencyTextView) rootView.findViewById(ShopMenuResources.IdRes2.shopmenu_group_dish_price);
        gapView = rootView.findViewById(ShopMenuResources.IdRes2.shopmenu_group_dish_gap);
    }

    public void bind(ShopMenuContentItemModel.Groupons groupons, ShopMenuContentItemModel.Groupons.Ids dish, boolean showGap) {
        // Computed from the incoming group even when the dish is null; in that case no view is
        // changed.
        unavailable = MenuGroupHelper.isFixedGroup(groupons);

        this.groupons = groupons;
        this.dish = dish;

        if (this.dish != null) {
            if (rootView == null) {
                inflateViews();
            }

            updateCountView();
            nameText.setText(this.dish.getName());
            priceText.setText(this.dish.getCurrentPrice());

            if (TextUtils.isEmpty(this.dish.getDesc())) {
                descText.setVisibility(View.GONE);
            } else {
                descText.setVisibility(View.VISIBLE);
                descText.setText(this.dish.getDesc());
            }

            // Asks for an image sized to 95dp square, converted to pixels for this device.
            ImageLoader2.displayImage(Utils.getSizedImageUrl(this.dish.getUrl(),
                    Utils.dip2px(context, 95.0F), Utils.dip2px(context, 95.0F)), imageView);
            if (MenuGroupHelper.isRequiredIds(this.dish)) {
                attrHolder.setVisibility(View.VISIBLE);
                attrText.setText(MenuGroupHelper.getSelectedFeatureNames(this.dish));
            } else {
                attrHolder.setVisibility(View.GONE);
            }

            // The image stays clickable even in a fixed group, so the preview still works there.
            imageView.setOnClickListener(clickListener);
            // Listeners are set to null in the other branch because a reused row may have been
            // bound earlier to an editable group.
            if (!unavailable) {
                attrHolder.setOnClickListener(clickListener);
                minusButton.setOnClickListener(clickListener);
                plusButton.setOnClickListener(clickListener);
                attrArrow.setVisibility(View.VISIBLE);
            } else {
                attrHolder.setOnClickListener(null);
                minusButton.setOnClickListener(null);
                plusButton.setOnClickListener(null);
                attrArrow.setVisibility(View.GONE);
            }

            if (showGap) {
                gapView.setVisibility(View.VISIBLE);
            } else {
                gapView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * In a fixed group the count shows as "x" plus the number, e.g. "x2", and only when more than
     * zero are bought. In an editable group, 2 bought shows "2" with minus visible and the red
     * plus selector; 0 bought hides minus and the count and uses the normal plus selector.
     */
    private void updateCountView() {
        if (unavailable) {
            minusButton.setVisibility(View.GONE);
            plusButton.setVisibility(View.GONE);
            if (dish.getCurrentBuyNum() > 0) {
                countText.setVisibility(View.VISIBLE);
                String countStr = "x" + this.dish.getCurrentBuyNum();
                countText.setText(countStr);
            }
        } else {
            adderView.setVisibility(View.VISIBLE);
            plusButton.setVisibility(View.VISIBLE);
            if (dish.getCurrentBuyNum() > 0) {
                String countStr = "" + this.dish.getCurrentBuyNum();
                countText.setVisibility(View.VISIBLE);
                minusButton.setVisibility(View.VISIBLE);
                countText.setText(countStr);
                // Sets the minus background to full opacity (255).
                minusButton.getBackground().setAlpha(255);
                plusButton.setBackgroundResource(ShopMenuResources.Drawable2.waimai_shopmenu_plus_normal_red_selector);
            } else {
                minusButton.setVisibility(View.GONE);
                countText.setVisibility(View.GONE);
                plusButton.setBackgroundResource(ShopMenuResources.Drawable2.waimai_shopmenu_plus_normal_selector);
            }
        }
    }

    /**
     * The dialog is created on first use and then reused for later shows of this row.
     */
    private void showAttrDialog() {
        if (attrDialog == null) {
            attrDialog = new GroupAttrDialog(context, selectListener);
        }

        attrDialog.showDialog(groupons, dish, attrListener);
    }

    /**
     * Does nothing when none are bought, so neither counter can go below zero. The dish and group
     * counters drop together to stay consistent with isFull.
     */
    private void decrementCount() {
        if (this.dish.getCurrentBuyNum() >= 1) {
            this.dish.setCurrentBuyNum(this.dish.getCurrentBuyNum() - 1);
            groupons.setSelectNum(groupons.getSelectNum() - 1);

            // At zero, every feature option is unselected and its buy number cleared, so the next
            // add starts with no attributes. INVISIBLE hides the holder but keeps its space.
            if (this.dish.getCurrentBuyNum() == 0) {
                if (Utils.isNotEmpty(this.dish.getDishFeaturess())) {
                    for (ShopMenuContentItemModel.Groupons.Ids.DishFeatures features :
                            this.dish.getDishFeaturess()) {
                        if (Utils.isNotEmpty(features.getDishFeaturesDatas())) {
                            for (ShopMenuContentItemModel.Groupons.Ids.DishFeatures.DishFeaturesData sub :
                                    features.getDishFeaturesDatas()) {
                                sub.setIsSelect("0");
                                sub.setCurrentBuyNum(0);
                            }
                        }
                    }
                }

                attrHolder.setVisibility(View.INVISIBLE);
            }

            selectListener.onSelectChange(this.dish);
        }

    }

    /**
     * Both counters rise only while the group has room. When it is full, the helper clears the
     * dish's selected buy number and the limit toast is shown.
     */
    private void incrementCount() {
        if (!isFull()) {
            this.dish.setCurrentBuyNum(this.dish.getCurrentBuyNum() + 1);
            groupons.setSelectNum(groupons.getSelectNum() + 1);
            selectListener.onSelectChange(this.dish);
        } else {
            MenuGroupHelper.clearSelectedBuyNum(this.dish);
            showFullToast();
        }
    }

    /**
     * Full means selectNum is at least the parsed maxNum. Example: maxNum "3" with selectNum 3 is
     * full; with selectNum 2 it is not.
     */
    private boolean isFull() {
        return !(groupons.getSelectNum() < NumberUtils.toInt(groupons.getMaxNum()));
    }

    /**
     * The group's max number is formatted into the localized limit message.
     */
    private void showFullToast() {
        CustomToast toast = new CustomToast(context,
                String.format(resources.getString(ShopMenuResources.ShopMenuStringResources.waimai_shopmenu_group_dish_full), groupons.getMaxNum()));
        toast.showFor(Toast.LENGTH_SHORT);
    }

}
