/*
 * Shows a full-screen popup where the user picks one attribute of a dish and sees its title,
 * image, tags and sales line, while a MultiAttrPriceWidget handles price, cart count and the
 * submit button. The constructor inflates the layout, wires listeners and binds the model, in that
 * order, then registers with EventBus so cart-count messages refresh the widget. Attribute chips
 * are built in bindAttrs, and selectedView holds the single chosen chip. onSelected, called by the
 * feature adapter, passes that chip's DishAttr to the price widget. show and dismiss play enter
 * and exit animations guarded by the animating flag; show marks the cart manager busy, and the
 * dismiss listener clears it and posts this popup on EventBus.
 */
package me.ele.star.shopmenu.widget;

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
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.math.BigDecimal;
import java.util.List;

import de.greenrobot.event.EventBus;
import me.ele.star.comuilib.widget.LineWrapLayout;
import me.ele.star.comuilib.widget.NumberTextView;
import me.ele.star.shopmenu.widget.WMObservableScrollView;
import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.shopmenu.adapter.GrouponAttrAdapter;
import me.ele.star.shopmenu.model.ShopMenuContentItemModel;
import me.ele.star.shopmenu.model.ShopMenuContentItemModel.Groupons.Ids.DishAttr;
import me.ele.star.shopmenu.shopcar.ShopCarManager2;
import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.utils.ImageLoader2;
import me.ele.star.waimaihostutils.utils.NumberUtils;
import me.ele.star.waimaihostutils.utils.Utils;
import me.ele.star.waimaihostutils.widget.InScrollListView;

/**
 * 商品多属性项的配置界面
 * 
 */
public class ShopMultiAttrPopup implements GrouponAttrAdapter.SelectListener {

    public Context context;
    public PopupWindow popup;
    public View rootView;
    public View anchorView;

    public View contentView;

    /**
     * Dish being configured; bindData reads its name, image, tags, sales and features, and
     * isAttrDisabled reads its shop id and minimum order number.
     */
    public ShopMenuContentItemModel model;

    public MultiAttrPriceWidget priceWidget;
    public TextView titleView;
    public NumberTextView dishNumView;
    public LineWrapLayout tagLayout;
    public TextView infoView;

    public SimpleDraweeView imageView;
    public ImageView closeView;

    public LineWrapLayout attrHolder;

    public View attrContainer;
    
    public InScrollListView featureList;
    public GrouponAttrAdapter featureAdapter;

    public WMObservableScrollView scrollView;

    public static final String TYPE_BANNER = "banner";
    
    /**推荐购买*/
    public static final String TYPE_RECOMMEND_TO_BUY = "recommendtobuymd";

    public String statsKey;

    /**
     * Delegates with a null statsKey, which initPriceWidget then passes on to the price widget.
     */
    public ShopMultiAttrPopup(Context context, View anchorView, ShopMenuContentItemModel model, Intent intent) {
        this(context, anchorView, model, intent, null);
    }

    public ShopMultiAttrPopup(Context context, View anchorView, ShopMenuContentItemModel model, Intent intent,
            String statsKey) {
        this.context = context;
        this.anchorView = anchorView;
        this.model = model;
        this.statsKey = statsKey;

        // Order matters: initViews creates popup and priceWidget, which bindListeners and bindData
        // dereference; calling either of them first would throw NullPointerException.
        initViews();
        bindListeners();
        bindData(intent);

        // The isRegistered check keeps the same subscriber from being registered twice, which
        // EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Public so a subclass can supply another layout; that layout must still contain every id
     * looked up in initViews, because each result is cast and used without a null check.
     */
    public int getLayoutRes() {
        return ShopMenuResources.LayoutRes.shop_multi_attr_layout;
    }

    private void initViews() {
        contentView = View.inflate(context, getLayoutRes(), null);
        // The popup fills the screen over a dimmed colour background; being focusable with a
        // background drawable lets it take key events and close on outside touches, and disabling
        // clipping lets it extend past the screen bounds.
        popup = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        popup.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(
                ShopMenuResources.Color.shop_menu_default_dialog_bg_color)));
        popup.setAnimationStyle(ShopMenuResources.Style.wmcom_popwindow_animation);
        popup.setFocusable(true);
        popup.setClippingEnabled(false);
        popup.setOutsideTouchable(true);

        rootView = contentView.findViewById(ShopMenuResources.IdRes.root_view);
        titleView = (TextView) contentView.findViewById(ShopMenuResources.IdRes.shopmenu_attr_actionbar_title);
        dishNumView = (NumberTextView) contentView.findViewById(ShopMenuResources.IdRes.shopmenu_attr_dish_num);
        tagLayout = (LineWrapLayout) contentView.findViewById(ShopMenuResources.IdRes.shopmenu_dish_info_tag);
        infoView = (TextView) contentView.findViewById(ShopMenuResources.IdRes.shopmenu_dish_info_tv);

        imageView = (SimpleDraweeView) contentView.findViewById(ShopMenuResources.IdRes.shop_attr_image);

        closeView = (ImageView) contentView.findViewById(ShopMenuResources.IdRes.popup_close);

        attrHolder = (LineWrapLayout) contentView.findViewById(ShopMenuResources.IdRes.shopmenu_group_attr_holder);
        attrContainer = contentView.findViewById(ShopMenuResources.IdRes.shopmenu_group_attr_container);
        featureList = (InScrollListView) contentView.findViewById(ShopMenuResources.IdRes.shopmenu_feature_listview);

        scrollView = (WMObservableScrollView) contentView.findViewById(ShopMenuResources.IdRes.scroll_view);
        // Caps the scroll area at 200dp, so long content scrolls inside the popup instead of
        // growing it.
        scrollView.setMaxHeight(CommonUtils.dipToPx(context, 200));
        scrollView.setVerticalScrollBarEnabled(false);

        initPriceWidget();
    }
    
    /**
     * Must run after contentView is inflated, and reads statsKey, which the constructor assigns
     * before calling initViews.
     */
    public void initPriceWidget(){
        priceWidget = (MultiAttrPriceWidget) contentView.findViewById(ShopMenuResources.IdRes.price_info_container_holder);
        priceWidget.setStatsKey(statsKey);
    }

    /**
     * True from an animation's start to its end; show and dismiss return early while it is set, so
     * a tap during the enter animation is ignored.
     */
    public boolean animating;
    public PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {

        @Override
        public void onDismiss() {
            // Posting the popup itself tells subscribers for this type that it closed; clearing
            // the busy flag undoes setBusy(true) from show.
            EventBus.getDefault().post(ShopMultiAttrPopup.this);
            ShopCarManager2.getInstance().setBusy(false);
        }
    };

    public ShopDishDetailPriceWidget.DishChangeListener priceChangeListener = new ShopDishDetailPriceWidget.DishChangeListener() {

        @Override
        public void onDishCountChanged(int num) {
            // Example: 5 shows "5" on the circle badge, 120 shows "99+" on the rectangular badge,
            // and 0 or a negative count hides the view.
            if (num > 0 && num <= 99) {
                dishNumView.setVisibility(View.VISIBLE);
                dishNumView.setBackgroundDrawable(context.getResources().getDrawable(getCountBackground(num)));
                dishNumView.setText("" + num);
            } else if (num > 99) {
                dishNumView.setVisibility(View.VISIBLE);
                dishNumView.setBackgroundDrawable(context.getResources().getDrawable(getCountBackground(num)));
                dishNumView.setText("99+");
            } else {
                dishNumView.setVisibility(View.GONE);
            }
        }

    };

    private void bindListeners() {

        priceWidget.setDishChangeListener(priceChangeListener);

        rootView.setOnClickListener(clickListener);
        popup.setOnDismissListener(dismissListener);
        closeView.setOnClickListener(clickListener);
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Both the root view and the close button run the animated dismiss rather than closing
            // the window at once.
            if (v.getId() == ShopMenuResources.IdRes.root_view || v.getId() == ShopMenuResources.IdRes.popup_close) {
                dismiss();
            }
        }
    };

    private void bindData(Intent intent) {
        titleView.setText(model.getName());

        // The title keeps 225dp clear for other content; on a 1080px-wide screen at density 3 that
        // is 675px, leaving a 405px maximum, and if the difference is not positive the limit falls
        // back to 120dp.
        int wmTwoSendWidth = Utils.dipToPx(context, 225f);
        int maxWidth = Utils.getScreenWidth(context) - wmTwoSendWidth > 0 ? Utils.getScreenWidth(context) - wmTwoSendWidth : Utils.dipToPx(context,
                120f);
        titleView.setMaxWidth(maxWidth);
        priceWidget.setData(model, intent);

        // The image URL is requested at the 95dp square size the view shows.
        int size = Utils.dipToPx(context, 95f);
        ImageLoader2.displayImage(Utils.getSizedImageUrl(model.getUrl(), size, size), imageView);

        bindTags();
        bindSales();

        bindFeatures();

        priceWidget.refreshCartCount();
        // Posted so it runs after layout, returning to the top however far binding has moved the
        // scroll position.
        scrollView.post(new Runnable() {

            @Override
            public void run() {
                scrollView.scrollTo(0, 0);
            }

        });
    }

    public void bindFeatures() {
        // The feature list is set up only when the model's features are non-null and not equal to
        // the empty string; otherwise featureAdapter stays null.
        if ((model.getDishFeaturess() != null) && (!"".equals(model.getDishFeaturess()))) {
            featureAdapter = createFeatureAdapter();
            featureAdapter.setData(model.getDishFeaturess(), model.getShopId());

            featureAdapter.setSelectListener(this);

            featureList.setAdapter(featureAdapter);
        }

        // 是否有属性配置项
        if (NumberUtils.parseInt(model.getHaveAttr()) == 1) {
            bindAttrs();
        }

        priceWidget.setSubmitBtnState();
        priceWidget.setOtherState();
    }

    private void bindTags() {
        // Cleared first so that binding again does not append a second copy of each tag.
        tagLayout.removeAllViews();
        List<String> tags = model.getDishTag();
        if (tags == null || tags.isEmpty()) {
            tagLayout.setVisibility(View.GONE);
        } else {
            tagLayout.setVisibility(View.VISIBLE);
            for (String tmp : tags) {
                TextView tagView = (TextView) LayoutInflater.from(context).inflate(
                        ShopMenuResources.LayoutRes.waimai_dish_tag, null);
                tagView.setText(tmp);
                tagLayout.addView(tagView);
            }
        }
    }

    private void bindSales() {
        // The sales line appears only when the sold count parses to a value above zero; otherwise
        // infoView is hidden.
        if (NumberUtils.parseInt(model.getSaled()) > 0) {
            String comment = "";
            // 显示好评率
            if (!TextUtils.isEmpty(model.getGood_comment_ratio())) {
                BigDecimal goodCommetRatio;
                try {
                    // An unparseable ratio becomes 0, which yields no rating text below.
                    goodCommetRatio = new BigDecimal(model.getGood_comment_ratio());
                } catch (Exception e) {
                    goodCommetRatio = new BigDecimal("0");
                }
                // The ratio is a fraction: "0.96" becomes 96.00 and prints "96", "0.955" prints
                // "95.5", and "0.005" gives 0.5, whose intValue is 0, so no rating is shown.
                goodCommetRatio = goodCommetRatio.multiply(new BigDecimal("100"));
                if (goodCommetRatio.intValue() > 0) {
                    comment += String.format(
                            context.getResources().getString(
                                    ShopMenuResources.ShopMenuStringResources.waimai_shopmenu_attr_comment_ratio),
                            goodCommetRatio.stripTrailingZeros().toPlainString());

                }
            } else {
                comment = "";
            }

            String countInfo = String.format(
                    context.getResources().getString(ShopMenuResources.ShopMenuStringResources.shopmenu_disk_info),
                    model.getSaled());
            SpannableStringBuilder sb = new SpannableStringBuilder();
            int start = 0;
            int end = 0;

            sb.append(countInfo);
            // Three spaces are appended between the count text and the rating only when a rating
            // string was built.
            if (!TextUtils.isEmpty(comment)) {
                start = sb.length();
                sb.append("   ");
                end = sb.length();

                sb.append(comment);

                sb.setSpan(
                        new ForegroundColorSpan(context.getResources().getColor(
                                ShopMenuResources.Color.shopmenu_color_999999)), start, end,
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }

            infoView.setText(sb);
            infoView.setVisibility(View.VISIBLE);
        } else {
            infoView.setVisibility(View.GONE);
        }
    }

    /**
     * Factory method so a subclass can supply its own adapter for the feature list.
     */
    public GrouponAttrAdapter createFeatureAdapter() {
        return new GrouponAttrAdapter(context);
    }

    /**
     * EventBus delivers events here through the onEvent method name; only PROCESS_BUY_NUMBER
     * messages refresh the cart count.
     */
    public void onEvent(MessageEvent event) {
        if (event == null) {
            return;
        }

        if (event.getType() == MessageEvent.Type.PROCESS_BUY_NUMBER) {
            priceWidget.refreshCartCount();
        }

    }

    /**
     * Called by the feature adapter after a feature choice; passes the current chip's DishAttr, or
     * null when no chip is selected, so the widget can recompute with both choices.
     */
    @Override
    public void onSelected() {
        DishAttr currentAttr = selectedView != null ? (DishAttr) selectedView.getTag() : null;
        priceWidget.selectAttr(currentAttr);
    }

    /**
     * Each non-null attribute becomes a chip tagged with its DishAttr, so click handlers and
     * styling can read it back from the view.
     */
    private void bindAttrs() {
        final List<DishAttr> attrs = model.getDishAttrs();
        if (attrs != null && attrs.size() > 0) {
            attrContainer.setVisibility(View.VISIBLE);
            int size = attrs.size();
            for (int i = 0; i < size; i++) {
                final DishAttr attr = attrs.get(i);
                if (attr == null) {
                    continue;
                }

                TextView attrView = createAttrView();
                attrView.setTag(attr);
                attrView.setText(attr.getName());
                setUnselectedStyle(attrView);
                attrHolder.addView(attrView);

                // Preselection runs before the disabled check, so an attribute marked "1" that is
                // out of stock still becomes selectedView and the widget's current data, but ends
                // with the disabled style and no click listener.
                if ("1".equals(attr.getIsSelect())) {
                    onAttrSelected(attr, attrView);
                }

                if (isAttrDisabled(attr, model)) {
                    setDisabledStyle(attrView);
                    continue;
                }

                // Only enabled chips get a listener; refreshCartCount afterwards updates the count
                // badge for the newly chosen attribute.
                attrView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Object tag = v.getTag();
                        if (v == null || tag == null || !(tag instanceof DishAttr)) {
                            return;
                        }

                        DishAttr attr = (DishAttr) tag;
                        onAttrSelected(attr, (TextView) v);
                        priceWidget.refreshCartCount();
                    }
                });
            }
        }
    }

    /**
     * Keeps a single selection: styles the new chip, restores the previous one, stores the new one
     * and pushes its data to the widget. Tapping the already selected chip skips the restore step
     * and just reapplies the data.
     */
    private void onAttrSelected(DishAttr attr, TextView attrView) {
        if (attr == null || attrView == null) {
            return;
        }
        setSelectedStyle(attrView);
        if (selectedView != null && selectedView != attrView) {
            setUnselectedStyle(selectedView);
        }

        selectedView = attrView;
        priceWidget.setCurrentData(attr);
        priceWidget.setSubmitBtnState();
        priceWidget.setOtherState();
    }

    /**
     * Null until a chip is selected, either by preselection in bindAttrs or by a tap.
     */
    public TextView selectedView;

    public void setSelectedStyle(TextView view) {
        if (view == null) {
            return;
        }
        view.setBackgroundDrawable(context.getResources().getDrawable(
                ShopMenuResources.Drawable.shopmenu_group_attr_selected));
        view.setTextColor(context.getResources().getColor(ShopMenuResources.Color.waimai_shopmenu_group_attr_select));
    }

    /**
     * Expects the view's tag to be a DishAttr, as bindAttrs sets it, because availability is
     * checked again here.
     */
    public void setUnselectedStyle(TextView view) {
        if (view == null) {
            return;
        }
        view.setBackgroundDrawable(context.getResources().getDrawable(
                ShopMenuResources.Drawable.shopmenu_group_attr_unselected));
        view.setTextColor(context.getResources().getColor(ShopMenuResources.Color.waimai_shopmenu_group_attr_unselect));

        Object tag = view.getTag();
        // A chip losing selection returns to the disabled look if its remaining stock no longer
        // meets the minimum.
        if (isAttrDisabled((DishAttr) tag, model)) {
            setDisabledStyle(view);
        }
    }

    private void setDisabledStyle(TextView view) {
        if (view == null) {
            return;
        }
        view.setBackgroundDrawable(context.getResources().getDrawable(
                ShopMenuResources.Drawable.shopmenu_group_attr_disable));
        view.setTextColor(context.getResources().getColor(ShopMenuResources.Color.waimai_shopmenu_group_attr_disable));
    }

    // 可用数量为0或小于起购数量时不可选
    private boolean isAttrDisabled(DishAttr attr, ShopMenuContentItemModel model) {
        // Example: 5 remaining with a minimum of 2 is enabled; 1 remaining with a minimum of 2, or
        // 0 remaining, stays disabled. The remaining count comes from ShopCarManager2 using the
        // shop id, attribute id and the attribute's left count.
        boolean isDisabled = true;
        int inArtNum = ShopCarManager2.getInstance().getRemainingCount(model.getShopId(), attr.getId(), attr.getLeftNum());

        int miniNum = model.getMinOrderNumber();

        if (inArtNum > 0 && miniNum <= inArtNum) {
            isDisabled = false;
        }

        return isDisabled;
    }

    private TextView createAttrView() {
        TextView attrView = new TextView(context);
        // Chips are 27dp tall with layout weight 1, so LineWrapLayout can spread them across a
        // row; long names stay on one line and end with an ellipsis.
        attrView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, CommonUtils.dipToPx(context,
                27f), 1f));
        attrView.setTextSize(12f);
        attrView.setMaxLines(1);
        attrView.setTextColor(context.getResources().getColor(ShopMenuResources.Color.wm_permissions_black_33));
        attrView.setBackgroundDrawable(context.getResources().getDrawable(
                ShopMenuResources.Drawable.shopmenu_group_attr_unselected));
        attrView.setMinWidth(getAttrViewMinWidth());
        attrView.setEllipsize(TextUtils.TruncateAt.END);
        attrView.setGravity(Gravity.CENTER);
        return attrView;
    }

    /**
     * On a 1080px-wide screen at density 3, 110dp is 330px, so each chip is at least (1080 - 330)
     * / 3 = 250px wide; if the difference is not positive, the minimum is 95dp.
     */
    private int getAttrViewMinWidth() {
        int width;
        int wmTwoSendWidth = Utils.dipToPx(context, 110f);
        int maxWidth = Utils.getScreenWidth(context) - wmTwoSendWidth;
        width = maxWidth > 0 ? maxWidth / 3 : Utils.dipToPx(context, 95f);

        return width;
    }

    public boolean isPopupShowing() {
        return popup != null && popup.isShowing();
    }

    public void show() {
        if (animating) {
            return;
        }

        // showAtLocation uses anchorView only for its window; busy stays true until the dismiss
        // listener resets it.
        popup.showAtLocation(anchorView, Gravity.LEFT, 0, 0);
        ShopCarManager2.getInstance().setBusy(true);

        Animation anim = AnimationUtils.loadAnimation(context, ShopMenuResources.AnimRes.wmcom_dialog_show);
        anim.setAnimationListener(new Animation.AnimationListener() {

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
            }
        });
        // The animating flag is set from the animation callbacks, not here, so it becomes true
        // only once the animation actually starts.
        contentView.startAnimation(anim);
    }

    /**
     * The window is closed only after the exit animation ends, so the content visibly animates out
     * before the popup disappears.
     */
    public void dismiss() {
        if (animating) {
            return;
        }

        Animation anim = AnimationUtils.loadAnimation(context, ShopMenuResources.AnimRes.wmcom_dialog_dismiss);
        anim.setAnimationListener(new Animation.AnimationListener() {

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
                if (popup != null && popup.isShowing()) {
                    try {
                        // The dismissal is posted to the current thread's looper, so it runs after
                        // the animation callback has returned.
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                popup.dismiss();
                            }
                        });
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        contentView.startAnimation(anim);
    }

    /**
     * Counts up to 99 use the circle badge; larger counts, shown as "99+", use the wider
     * rectangle.
     */
    private int getCountBackground(int num) {
        return num <= 99 ? ShopMenuResources.Drawable.dish_num_red_circle
                : ShopMenuResources.Drawable.dish_num_red_rect;
    }

}
