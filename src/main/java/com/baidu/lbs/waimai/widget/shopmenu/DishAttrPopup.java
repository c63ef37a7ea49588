/*
 * Builds a full-screen PopupWindow for one menu item and fills it from the model: title, picture,
 * tags, sales line, feature list and attribute buttons. Price, count and submit state are
 * delegated to a MultiAttrPriceWidget. The constructor runs initViews, bindListeners and bindData
 * in that order, because the later steps use the views and widget found first, then registers on
 * the default EventBus for PROCESS_BUY_NUMBER events. Attribute buttons drive the widget through
 * onAttrSelected, which tracks the one selected view, and feature taps reach the widget with that
 * view's attribute. show and dismiss play animations guarded by animating, and the popup's dismiss
 * listener unregisters from EventBus and clears the cart manager's window flag however the popup
 * closes.
 */
package com.baidu.lbs.waimai.widget.shopmenu;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.ShopMenuContentItemModel;
import com.baidu.lbs.waimai.model.ShopMenuContentItemModel.Groupons.Ids.DishAttr;
import com.baidu.lbs.waimai.shopmenu.GroupMenuAttrAdapter;
import com.baidu.lbs.waimai.shoppingcart.ShoppingCartManager2;
import com.baidu.lbs.waimai.util.NumberUtils;
import com.baidu.lbs.waimai.util.Utils;
import com.baidu.lbs.waimai.waimaihostutils.event.MessageEvent;
import com.baidu.lbs.waimai.waimaihostutils.utils.ImageLoader;
import com.baidu.lbs.waimai.widget.ObservableScrollView;

import java.math.BigDecimal;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * The popup over a shop menu in which a dish with sizes (attributes) and flavours (features) is
 * configured and added to the cart. statsKey names where it was opened, for the add statistic.
 */
public class DishAttrPopup implements GroupMenuAttrAdapter.OnFeatureItemClickListener {

    private final Context context;
    private final View anchorView;
    private final ShopMenuContentItemModel model;
    /**
     * Null when the four-argument constructor is used; it is passed to the price widget as given.
     */
    private final String statsKey;

    private PopupWindow popup;
    private View contentView;
    private MultiAttrPriceWidget priceWidget;
    private TextView titleView;
    private TextView dishNumView;
    private ViewGroup tagLayout;
    private TextView infoView;
    private ImageView imageView;
    private ViewGroup attrHolder;
    private View attrContainer;
    private ListView featureList;
    private ObservableScrollView scrollView;
    /**
     * The attribute button currently styled as selected, or null until one is tapped or
     * preselected. Its tag holds its DishAttr.
     */
    private TextView selectedView;
    /**
     * True from an animation's start to its end. show and dismiss return without effect while it
     * is set, so taps during an animation are dropped.
     */
    private boolean animating;

    public DishAttrPopup(Context context, View anchorView, ShopMenuContentItemModel model, Intent intent) {
        this(context, anchorView, model, intent, null);
    }

    public DishAttrPopup(Context context, View anchorView, ShopMenuContentItemModel model, Intent intent,
                         String statsKey) {
        this.context = context;
        this.anchorView = anchorView;
        this.model = model;
        this.statsKey = statsKey;
        initViews();
        bindListeners();
        bindData(intent);
        // EventBus rejects a second registration of the same subscriber, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void initViews() {
        contentView = View.inflate(context, R.layout.dish_attr_popup, null);
        // Match-parent in both directions with a tinted background, so the popup covers the whole
        // screen behind its content.
        popup = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        popup.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(
                R.color.shop_menu_default_dialog_bg_color)));
        popup.setAnimationStyle(R.style.wmcom_popwindow_animation);
        // Focusable lets the back key reach the popup and close it, and outside touches close it
        // as well.
        popup.setFocusable(true);
        // With clipping disabled, the window may extend past the screen bounds.
        popup.setClippingEnabled(false);
        popup.setOutsideTouchable(true);

        titleView = (TextView) contentView.findViewById(R.id.shopmenu_attr_actionbar_title);
        dishNumView = (TextView) contentView.findViewById(R.id.shopmenu_attr_dish_num);
        tagLayout = (ViewGroup) contentView.findViewById(R.id.shopmenu_dish_info_tag);
        infoView = (TextView) contentView.findViewById(R.id.shopmenu_dish_info_tv);
        imageView = (ImageView) contentView.findViewById(R.id.shop_attr_image);
        attrHolder = (ViewGroup) contentView.findViewById(R.id.shopmenu_group_attr_holder);
        attrContainer = contentView.findViewById(R.id.shopmenu_group_attr_container);
        featureList = (ListView) contentView.findViewById(R.id.shopmenu_feature_listview);
        scrollView = (ObservableScrollView) contentView.findViewById(R.id.scroll_view);
        // The scrolling area is at most 200dp tall.
        scrollView.setMaxHeight(Utils.dipToPx(context, 200));
        scrollView.setVerticalScrollBarEnabled(false);

        priceWidget = (MultiAttrPriceWidget) contentView.findViewById(R.id.price_info_container_holder);
        // Set here, before setData runs in bindData, so the widget already has the key when it is
        // filled.
        priceWidget.setStatsKey(statsKey);
    }

    private void bindListeners() {
        priceWidget.setDishChangeListener(new ShopDishDetailPriceWidget.DishChangeListener() {
            @Override
            public void onCountChanged(int num) {
                // 1 to 99 on a circle, more as "99+" on a rectangle, none hides the badge.
                if (num > 0) {
                    dishNumView.setVisibility(View.VISIBLE);
                    dishNumView.setBackgroundDrawable(context.getResources().getDrawable(
                            num <= 99 ? R.drawable.dish_num_red_circle : R.drawable.dish_num_red_rect));
                    dishNumView.setText(num <= 99 ? String.valueOf(num) : "99+");
                } else {
                    dishNumView.setVisibility(View.GONE);
                }
            }
        });
        View.OnClickListener closeListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        // root_view and the close icon both run the animated dismiss rather than calling
        // popup.dismiss directly.
        contentView.findViewById(R.id.root_view).setOnClickListener(closeListener);
        contentView.findViewById(R.id.popup_close).setOnClickListener(closeListener);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Whatever closed it (close icon, outside tap or back key).
                EventBus.getDefault().unregister(DishAttrPopup.this);
                // Resets the flag that show set to true.
                ShoppingCartManager2.getInstance().setShowInWindow(false);
            }
        });
    }

    private void bindData(Intent intent) {
        titleView.setText(model.getName());
        // The title leaves 225dp of the screen to the picture and the buttons, at least 120dp.
        int maxWidth = Utils.getScreenWidth(context) - Utils.dipToPx(context, 225f);
        // Example: a 360dp-wide screen leaves the title 135dp; a screen no wider than 225dp gives
        // it 120dp.
        titleView.setMaxWidth(maxWidth > 0 ? maxWidth : Utils.dipToPx(context, 120f));
        // setData comes before the bind steps below, which call the widget's state methods.
        priceWidget.setData(model, intent);

        int size = Utils.dipToPx(context, 95f);
        // Asks for a square thumbnail of 95dp, converted to pixels, on each side.
        ImageLoader.display(Utils.buildThumbnailUrl(model.getUrl(), size, size), imageView);

        bindTags();
        bindSales();
        bindFeatures();

        // Runs after bindFeatures, which may already have made a preselected attribute current.
        priceWidget.processBuyNumber();
        // Posted so the scroll happens after layout, returning the scroll area to the top once its
        // content is measured.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, 0);
            }
        });
    }

    private void bindFeatures() {
        // With no features, the list keeps no adapter.
        if (model.getDishFeaturess() != null && !model.getDishFeaturess().isEmpty()) {
            GroupMenuAttrAdapter featureAdapter = new GroupMenuAttrAdapter(context);
            featureAdapter.setData(model.getDishFeaturess(), model.getShopId());
            featureAdapter.setOnFeatureItemClickListener(this);
            featureList.setAdapter(featureAdapter);
        }
        // Attribute buttons are built only when haveAttr parses to 1; otherwise any attributes in
        // the model are ignored.
        if (NumberUtils.parseInt(model.getHaveAttr()) == 1) {
            bindAttrs();
        }
        // After bindAttrs, so the buttons reflect a preselected attribute.
        priceWidget.setSubmitBtnState();
        priceWidget.setOtherState();
    }

    private void bindTags() {
        // Cleared first so that binding again does not duplicate the tags.
        tagLayout.removeAllViews();
        List<String> tags = model.getDishTag();
        if (tags == null || tags.isEmpty()) {
            tagLayout.setVisibility(View.GONE);
        } else {
            tagLayout.setVisibility(View.VISIBLE);
            for (String tag : tags) {
                // Inflated with no parent, so addView gives the tag default layout params.
                TextView tagView = (TextView) LayoutInflater.from(context).inflate(R.layout.waimai_dish_tag, null);
                tagView.setText(tag);
                tagLayout.addView(tagView);
            }
        }
    }

    private void bindSales() {
        // A sales count of 0 or less hides the whole line, including the comment ratio.
        if (NumberUtils.parseInt(model.getSaled()) <= 0) {
            infoView.setVisibility(View.GONE);
            return;
        }
        String comment = "";
        if (!TextUtils.isEmpty(model.getGood_comment_ratio())) {
            BigDecimal ratio;
            try {
                ratio = new BigDecimal(model.getGood_comment_ratio());
            } catch (Exception e) {
                ratio = new BigDecimal("0");
            }
            // "0.985" shows as 98.5; below 1 percent nothing is shown.
            ratio = ratio.multiply(new BigDecimal("100"));
            // intValue truncates: "0.009" becomes 0.9, truncates to 0 and is hidden, while "0.01"
            // becomes 1 and is shown.
            if (ratio.intValue() > 0) {
                comment = String.format(context.getResources().getString(R.string.waimai_shopmenu_attr_comment_ratio),
                        ratio.stripTrailingZeros().toPlainString());
            }
        }
        SpannableStringBuilder sb = new SpannableStringBuilder();
        // The sales value is formatted as the model's string, not as the number parsed above.
        sb.append(String.format(context.getResources().getString(R.string.shopmenu_disk_info), model.getSaled()));
        if (!TextUtils.isEmpty(comment)) {
            int start = sb.length();
            sb.append("   ");
            int end = sb.length();
            sb.append(comment);
            sb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.shopmenu_color_999999)),
                    start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        infoView.setText(sb);
        infoView.setVisibility(View.VISIBLE);
    }

    private void bindAttrs() {
        List<DishAttr> attrs = model.getDishAttrs();
        // With no attributes, nothing is added and the container's visibility is left as it was.
        if (attrs == null || attrs.isEmpty()) {
            return;
        }
        attrContainer.setVisibility(View.VISIBLE);
        for (DishAttr attr : attrs) {
            if (attr == null) {
                continue;
            }
            TextView attrView = createAttrView();
            // The tag is set before styling, because setUnselectedStyle reads it to check the
            // stock.
            attrView.setTag(attr);
            attrView.setText(attr.getName());
            setUnselectedStyle(attrView);
            attrHolder.addView(attrView);
            // A preselected attribute becomes the current one even when it is sold out.
            if ("1".equals(attr.getIsSelect())) {
                // This runs before the disabled check, so a sold-out preselected attribute still
                // becomes current and then takes the disabled look.
                onAttrSelected(attr, attrView);
            }
            if (isAttrDisabled(attr)) {
                setDisabledStyle(attrView);
                // Disabled buttons get no click listener, so a tap cannot select them.
                continue;
            }
            attrView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAttrSelected((DishAttr) v.getTag(), (TextView) v);
                    // After a tap, the widget recomputes the buy number for the newly selected
                    // attribute.
                    priceWidget.processBuyNumber();
                }
            });
        }
    }

    private void onAttrSelected(DishAttr attr, TextView attrView) {
        setSelectedStyle(attrView);
        // Restyles the previous selection; setUnselectedStyle keeps a sold-out one disabled.
        if (selectedView != null && selectedView != attrView) {
            setUnselectedStyle(selectedView);
        }
        selectedView = attrView;
        // The current data is set first, so the button and other states computed next use the new
        // attribute.
        priceWidget.setCurrentData(attr);
        priceWidget.setSubmitBtnState();
        priceWidget.setOtherState();
    }

    @Override
    public void clickFeatureItem() {
        // Passes null when no attribute is selected, for example when the dish has no attribute
        // buttons.
        priceWidget.clickFeatureItem(selectedView != null ? (DishAttr) selectedView.getTag() : null);
    }

    /**
     * Receives events through the registration made in the constructor, until the popup's dismiss
     * listener unregisters it.
     */
    public void onEvent(MessageEvent event) {
        if (event != null && event.getType() == MessageEvent.Type.PROCESS_BUY_NUMBER) {
            priceWidget.processBuyNumber();
        }
    }

    private void setSelectedStyle(TextView view) {
        view.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shopmenu_group_attr_selected));
        view.setTextColor(context.getResources().getColor(R.color.waimai_shopmenu_group_attr_select));
    }

    private void setUnselectedStyle(TextView view) {
        view.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shopmenu_group_attr_unselected));
        view.setTextColor(context.getResources().getColor(R.color.waimai_shopmenu_group_attr_unselect));
        // A sold-out attribute keeps the disabled look instead.
        if (isAttrDisabled((DishAttr) view.getTag())) {
            setDisabledStyle(view);
        }
    }

    private void setDisabledStyle(TextView view) {
        view.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shopmenu_group_attr_disable));
        view.setTextColor(context.getResources().getColor(R.color.waimai_shopmenu_group_attr_disable));
    }

    /** Sold out when what is left after the cart is none or less than the minimum order. */
    private boolean isAttrDisabled(DishAttr attr) {
        // The cart manager returns the remaining stock, given the shop, the attribute id and the
        // attribute's own left count.
        int left = ShoppingCartManager2.getInstance().getRemainingStock(model.getShopId(), attr.getId(), attr.getLeftNum());
        // Example: left 3 with a minimum order of 2 stays enabled; left 1 with a minimum of 2, or
        // left 0, is disabled.
        return !(left > 0 && model.getMinOrderNumber() <= left);
    }

    private TextView createAttrView() {
        TextView attrView = new TextView(context);
        // 27dp tall with weight 1, so the buttons share a row's width inside the holder's
        // LinearLayout.
        attrView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                Utils.dipToPx(context, 27f), 1f));
        attrView.setTextSize(12f);
        attrView.setMaxLines(1);
        // Three to a line after 110dp of margins, at least 95dp.
        int width = Utils.getScreenWidth(context) - Utils.dipToPx(context, 110f);
        // Example: on a 1080px screen at density 3, 110dp is 330px, so each button is at least
        // 750/3 = 250px; if the screen is not wider than the margins, the minimum is 95dp.
        attrView.setMinWidth(width > 0 ? width / 3 : Utils.dipToPx(context, 95f));
        attrView.setEllipsize(TextUtils.TruncateAt.END);
        attrView.setGravity(Gravity.CENTER);
        return attrView;
    }

    public void show() {
        if (animating) {
            return;
        }
        // Placed at the left edge with no offset, in the window that holds the anchor view.
        popup.showAtLocation(anchorView, Gravity.LEFT, 0, 0);
        // While the popup shows, the fly-to-cart animation is drawn in a window above it.
        ShoppingCartManager2.getInstance().setShowInWindow(true);
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.wmcom_dialog_show);
        // The listener sets animating when the animation starts, so a second show during the enter
        // animation is ignored.
        anim.setAnimationListener(new AnimationEndListener(false));
        contentView.startAnimation(anim);
    }

    public void dismiss() {
        if (animating) {
            return;
        }
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.wmcom_dialog_dismiss);
        // The popup itself is removed only when this exit animation ends.
        anim.setAnimationListener(new AnimationEndListener(true));
        contentView.startAnimation(anim);
    }

    private class AnimationEndListener implements Animation.AnimationListener {
        private final boolean dismissAtEnd;

        AnimationEndListener(boolean dismissAtEnd) {
            this.dismissAtEnd = dismissAtEnd;
        }

        @Override
        public void onAnimationStart(Animation animation) {
            animating = true;
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            animating = false;
            // The isShowing check skips a popup that was already closed by the back key or an
            // outside tap during the animation.
            if (dismissAtEnd && popup.isShowing()) {
                // Posted, so the window is not removed inside the animation callback.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        popup.dismiss();
                    }
                });
            }
        }
    }
}
