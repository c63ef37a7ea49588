/*
 * Drives a panel that shows either the shop's cart or, in the couYiCou mode chosen at
 * construction, a list of suggested dishes. In cart mode the constructor finds the drag-sort list
 * and finds or inflates two footers, tagged "0" for the packaging fee and "1" for the welfare
 * message. It then calls prepare, which reads the shop's cart from the ShoppingCartManager2
 * singleton to set the footers, the adapter data and the drag handlers. In suggestion mode the
 * list is filled later through setCartItems. show and hide set the root view's visibility and the
 * shown flag and tell an optional PopupCallback; animateSlide slides the active panel down.
 */
package com.baidu.lbs.waimai.shopmenu;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.event.MessageEvent;
import com.baidu.lbs.waimai.shoppingcart.CartItemModel;
import com.baidu.lbs.waimai.shoppingcart.ShoppingCartAdapter;
import com.baidu.lbs.waimai.shoppingcart.ShoppingCartDragListener;
import com.baidu.lbs.waimai.shoppingcart.ShoppingCartManager2;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.widget.ShopCarWidget;
import com.mobeta.android.dslv.DragSortListView;
import de.greenrobot.event.EventBus;

import java.util.List;

public final class ShopCartPopup extends ShopMenuPopupBase {
    /**
     * Shared by both modes and created lazily: by prepare in cart mode and by setCartItems in
     * suggestion mode.
     */
    ShoppingCartAdapter cartAdapter;
    List<CartItemModel> cartItems;
    /**
     * Set by animateSlide, where it blocks a second slide, and read by the click handler, where it
     * blocks tap-to-hide; this class clears it only in the constructor.
     */
    public boolean animating;
    ShopCarWidget shopCarWidget;
    /**
     * Key for every cart lookup in ShoppingCartManager2.
     */
    String shopId;
    private View couYiCouContainer;
    private ListView couYiCouList;
    private PopupCallback callback;
    private ShoppingCartDragListener floatViewManager;
    private ObjectAnimator slideAnimator;
    /**
     * Fixed for the object's life; it picks which layout branch is shown and what prepare and
     * animateSlide act on.
     */
    private boolean couYiCou;
    private boolean shown;
    /**
     * Slide duration in milliseconds.
     */
    private int animDuration;
    private View noticePopup;
    private View shoppingCartView;
    private DragSortListView buyDishList;
    private DragSortListView.DropListener dropListener;
    private DragSortListView.DragScrollProfile dragScrollProfile;
    private View packageFooter;
    private TextView packageMoneyText;
    private TextView packageMoneyRmbText;
    private View mianFooter;

    public interface PopupCallback {
        void onShown();

        void onDismissed();
    }

    /**
     * Handles taps on the notice bar, which forward to the widget's footer click, and on the cart
     * container. A container tap hides the panel unless it comes as a fast repeat click or during
     * a slide. Other view ids are ignored.
     */
    private final class PopupClickListener implements View.OnClickListener {
        private ShopCartPopup popup;

        private PopupClickListener() {
            this.popup = ShopCartPopup.this;
        }

        @Override
        public final void onClick(View view) {
            switch(view.getId()) {
                case R.id.couyicou_notice_popup:
                    popup.shopCarWidget.triggerFooterClick();
                    break;
                case R.id.waimai_shopmenu_buydish_container:
                    if(!me.ele.star.waimaihostutils.utils.TimeFormatter.isFastClick() && !popup.animating) {
                        popup.hide();
                    }
                    break;
            }

        }
    }

    /**
     * Cart-mode shorthand; it reorders the arguments for the main constructor and passes couYiCou
     * as false.
     */
    public ShopCartPopup(Context context, View view, ShopCarWidget shopCarWidget, String shopId) {
        this(context, view, shopId, shopCarWidget, false);
    }

    public ShopCartPopup(Context context, View view, String shopId, ShopCarWidget shopCarWidget, boolean couYiCou) {
        super(context, view);
        this.shown = false;
        this.shopId = "";
        this.couYiCou = false;
        this.animating = false;
        this.animDuration = 300;
        this.dropListener = new CartDragListener(this);
        this.dragScrollProfile = new CartDragSpeedInterpolator(this);
        this.shopId = shopId;
        this.couYiCou = couYiCou;
        // Suggestion mode hides the notice bar and the cart and shows the suggestion container
        // with its close button. Its list gets no adapter until setCartItems receives items.
        if(couYiCou) {
            this.noticePopup = view.findViewById(R.id.couyicou_notice_popup);
            this.noticePopup.setVisibility(View.GONE);
            this.shoppingCartView = view.findViewById(R.id.waimai_shopmenu_shoppingcart);
            this.shoppingCartView.setVisibility(View.GONE);
            this.couYiCouContainer = view.findViewById(R.id.cou_yi_cou_dish_container);
            this.couYiCouContainer.setVisibility(View.VISIBLE);
            this.couYiCouList = (ListView)view.findViewById(R.id.cou_yi_cou_list);
            view.findViewById(R.id.cou_yi_cou_close).setVisibility(View.VISIBLE);
            // Only the root gets a click listener here, so the notice bar does nothing when tapped
            // in this mode.
            view.setOnClickListener(new PopupClickListener());
        } else {
            view.findViewById(R.id.cou_yi_cou_close).setVisibility(View.GONE);
            this.noticePopup = view.findViewById(R.id.couyicou_notice_popup);
            this.noticePopup.setOnClickListener(new PopupClickListener());
            this.shoppingCartView = view.findViewById(R.id.waimai_shopmenu_shoppingcart);
            this.shoppingCartView.setVisibility(View.VISIBLE);
            this.couYiCouContainer = view.findViewById(R.id.cou_yi_cou_dish_container);
            this.couYiCouContainer.setVisibility(View.GONE);
            view.setOnClickListener(new PopupClickListener());
            this.buyDishList = (DragSortListView)view.findViewById(R.id.waimai_shopmenu_buydish_listview);
            // The field is still null in a new object, so this branch always runs. It first looks
            // for a footer tagged "0" already inside the list view and reuses it instead of
            // inflating another.
            if(this.packageFooter == null) {
                View existingFooter = this.buyDishList.findViewWithTag("0");
                if(existingFooter != null) {
                    this.packageFooter = existingFooter;
                } else {
                    this.packageFooter = View.inflate(this.context, R.layout.package_price_footer_view, null);
                    this.packageFooter.setTag("0");
                }

                this.packageMoneyText = (TextView)this.packageFooter.findViewById(R.id.waimai_shopmenu_box_monneytext);
                this.packageMoneyRmbText = (TextView)this.packageFooter.findViewById(R.id.waimai_shopmenu_box_monneytext_rmb);
            }

            if(this.mianFooter == null) {
                View existingFooter = this.buyDishList.findViewWithTag("1");
                if(existingFooter != null) {
                    this.mianFooter = existingFooter;
                } else {
                    this.mianFooter = View.inflate(this.context, R.layout.mian_footer_view, null);
                    this.mianFooter.setTag("1");
                }
            }

            // Fills the cart right away; shopCarWidget is assigned only after this, and prepare
            // does not use it.
            this.prepare();
            Utils.sendStatistic("shopmenupg.shoppingcartbk", "show");
        }

        // Assigned last in both modes; the notice-bar click and onCouYiCouClick depend on it.
        this.shopCarWidget = shopCarWidget;
    }

    /**
     * In suggestion mode it only redraws, so setCartItems must have created the adapter first. In
     * cart mode it rebuilds the footers, data and drag handlers from the current cart.
     */
    public final void prepare() {
        if(this.couYiCou) {
            this.cartAdapter.notifyDataSetChanged();
        } else {
            if(ShoppingCartManager2.getInstance().getShopCart(this.shopId).getPackageBoxFee() > 0.0) {
                int color = this.resources.getColor(R.color.custom_pottery_red);
                // The result is not used.
                "1".equals(ShoppingCartManager2.getInstance().getShopCart(this.shopId).getIsStore());
                this.packageMoneyText.setText("包装费");
                this.packageMoneyRmbText.setTextColor(color);
                this.packageMoneyRmbText.setText("￥" + Utils.getStringWithoutDot0(Float.toString((float)ShoppingCartManager2.getInstance().getShopCart(this.shopId).getPackageBoxFee())));
                // Removing before adding keeps repeated prepare calls from attaching the footer
                // twice.
                this.buyDishList.removeFooterView(this.packageFooter);
                this.buyDishList.addFooterView(this.packageFooter);
            } else {
                this.buyDishList.removeFooterView(this.packageFooter);
            }

            // The welfare footer follows the same remove-then-add rule and is shown only when the
            // cart has a welfare message.
            if(TextUtils.isEmpty(ShoppingCartManager2.getInstance().getShopCart(this.shopId).getWelfareMsg())) {
                this.buyDishList.removeFooterView(this.mianFooter);
            } else {
                this.buyDishList.removeFooterView(this.mianFooter);
                this.buyDishList.addFooterView(this.mianFooter);
                ((TextView)this.mianFooter.findViewById(R.id.mian_info)).setText(ShoppingCartManager2.getInstance().getShopCart(this.shopId).getWelfareMsg());
            }

            // On first use a footer is added just before setAdapter and removed after it. Older
            // Android versions only let a ListView take footers later if one existed when its
            // adapter was set.
            if(this.cartAdapter == null) {
                this.cartAdapter = new ShoppingCartAdapter(this.context, this.shopId, this.couYiCou);
                this.buyDishList.addFooterView(this.packageFooter);
                this.buyDishList.setAdapter(this.cartAdapter);
                this.buyDishList.removeFooterView(this.packageFooter);
            }

            // The data and drag handlers are applied again on every call.
            this.cartItems = ShoppingCartManager2.getInstance().getShopCart(this.shopId).getItemList();
            this.cartAdapter.setData(this.cartItems);
            this.buyDishList.setVisibility(View.VISIBLE);
            this.buyDishList.setDropListener(this.dropListener);
            this.buyDishList.setDragScrollProfile(this.dragScrollProfile);
            // Built once, around the list and the adapter of the first call.
            if(this.floatViewManager == null) {
                this.floatViewManager = new ShoppingCartDragListener(this.buyDishList, this.cartAdapter);
            }

            this.buyDishList.setFloatViewManager(this.floatViewManager);
            this.cartAdapter.notifyDataSetChanged();
        }
    }

    public final void setCallback(PopupCallback callback) {
        this.callback = callback;
    }

    /**
     * Entry point for suggestion-mode data. A list that Utils.hasContent rejects is ignored, and
     * the first accepted list creates the adapter on couYiCouList. Exceptions are printed and
     * swallowed.
     */
    public final void setCartItems(List<CartItemModel> cartItems) {
        try {
            if(Utils.hasContent(cartItems)) {
                if(this.cartAdapter == null) {
                    this.cartAdapter = new ShoppingCartAdapter(this.context, this.shopId, this.couYiCou);
                    this.couYiCouList.setAdapter(this.cartAdapter);
                }

                this.cartAdapter.setData(cartItems);
                this.cartAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final void setNoticeVisible(boolean visibility) {
        if(visibility) {
            this.noticePopup.setVisibility(View.VISIBLE);
        } else {
            this.noticePopup.setVisibility(View.GONE);
        }

    }

    @Override
    public final void show() {
        // The callback hears about it before the view becomes visible.
        this.shown = true;
        if(this.callback != null) {
            this.callback.onShown();
        }

        this.view.setVisibility(View.VISIBLE);
    }

    @Override
    public final void hide() {
        this.shown = false;
        // The SHOPCAR2SHOPDISKVIEW event is posted only when a callback is set.
        if(this.callback != null) {
            this.callback.onDismissed();
            EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.SHOPCAR2SHOPDISKVIEW));
        }

        this.view.setVisibility(View.GONE);
    }

    /**
     * Does nothing unless the panel is shown and no slide is running. It slides the active panel
     * down by its height plus 10 dp so it clears the bottom edge. If dip2px gives 20 px for 10 dp,
     * a 400 px panel ends at translationY 420. The other panel goes to CartPanelHideListener,
     * which LayerResetAnimatorListener wraps.
     */
    public final void animateSlide() {
        if(this.shown && !this.animating) {
            this.animating = true;
            View animatedView;
            View otherView;
            if(this.couYiCou) {
                animatedView = this.couYiCouContainer;
                otherView = this.shoppingCartView;
            } else {
                animatedView = this.shoppingCartView;
                otherView = this.couYiCouContainer;
            }

            CartPanelHideListener hideListener = new CartPanelHideListener(this, otherView);
            // getHeight is 0 before layout, in which case the slide covers only the 10 dp margin.
            this.slideAnimator = ObjectAnimator.ofFloat(animatedView, "translationY", new float[]{0.0F, (float)(animatedView.getHeight() + Utils.dip2px(this.context, 10.0F))});
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(this.slideAnimator);
            animatorSet.setDuration((long)this.animDuration);
            animatorSet.addListener(new LayerResetAnimatorListener(animatedView, hideListener));
            animatorSet.start();
        }

    }

    /** The tip bar's button: shows the suggested dishes in place of the cart. */
    public final void onCouYiCouClick() {
        shopCarWidget.showCouYiCouList();
    }

    public final boolean isCouYiCou() {
        return this.couYiCou;
    }

    /**
     * Reflects the last show or hide call, not the view's actual visibility.
     */
    public final boolean isShowing() {
        return this.shown;
    }
}
