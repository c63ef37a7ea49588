/*
 * Shows a popup panel over a shop menu in one of two modes fixed at construction: a drag-sortable
 * list of the cart's dishes with optional packing-fee and extra-info footers, or a dish list with
 * a tip line. The constructor picks an init path; in cart mode initCartView prepares the footers
 * and then calls release, which rebuilds footers and list data from ShopCarManager2's cart state
 * for shopId. show and the hide methods scale the active container from a pivot near its
 * bottom-left corner while fading the root view, and the end of an animated hide syncs the owning
 * ShopCarWidget. Dropping a dragged row reorders the adapter and reassigns the item's package
 * through ShopCarManager2.
 */
package me.ele.star.shopmenu.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mobeta.android.dslv.DragSortListView;

import java.util.ArrayList;
import java.util.List;

import me.ele.star.comuilib.widget.CurrencyTextView;
import me.ele.star.comuilib.widget.SpanTextBuilder;
import me.ele.star.shopmenu.R;
import me.ele.star.shopmenu.model.shopcar.CartItemModel;
import me.ele.star.shopmenu.shopcar.CartDragHelper;
import me.ele.star.shopmenu.shopcar.ShopCarManager2;
import me.ele.star.shopmenu.shopcar.adapter.ShoppingCartAdapter;
import me.ele.star.waimaihostutils.utils.ImageLoader2;
import me.ele.star.waimaihostutils.utils.NumberUtils;
import me.ele.star.waimaihostutils.utils.TimeFormatter;
import me.ele.star.waimaihostutils.utils.Utils;

public class CartPanel extends ShopMenuWidget implements CouYiCouListener {
    /**
     * Set true by show and false by hideWithListener; shouldSkipPop reads it through isExpanded.
     */
    public boolean expanded = false;

    public View packingFooterView;
    public TextView packingFeeText;
    public CurrencyTextView boxPriceText;

    public View extraFooterView;

    public ShoppingCartAdapter adapter;
    public View cartView;
    public View couYiCouContainer;
    public DragSortListView dragListView;
    public ListView couYiCouListView;
    public ShowHideListener listener;
    /**
     * Rebuilt as a fresh list on every cart-mode release, so the adapter holds this copy rather
     * than the manager's own list object.
     */
    public List<CartItemModel> cartItems;

    public String shopId = "";
    public boolean couYiCouMode = false;
    /**
     * True from hideAnimated until completeHide runs at the end of the scale-out animation.
     */
    public boolean animating = false;
    public boolean userTouched = false; // 用户拖动过列表中的菜品

    /**
     * Decides which package a dropped row joins. from and to are adapter positions, and both are
     * read before anything moves. Moving up onto a package row takes the package of the row above
     * it, and a package row whose package id is 0 cancels the drop. Example: dragging row 5 up to
     * row 2 when row 2 is a package row of package 3 and row 1 belongs to package 7 moves the item
     * into package 7.
     */
    public DragSortListView.DropListener dropListener = new DragSortListView.DropListener() {
        @Override
        public void drop(int from, int to) {
            userTouched = true;
            try {
                int packageId = adapter.getItem(from).getPackageId();
                int targetPackageId = adapter.getItem(to).getPackageId();
                // Moving down inside the same package changes nothing
                if (from <= to && targetPackageId == packageId) {
                    return;
                } else if (from > to && targetPackageId == packageId) {
                    if (!adapter.getItem(to).isPackageItem()) {
                        return;
                    }
                    if (adapter.getItem(to).isPackageItem() && targetPackageId == 0) {
                        return;
                    }
                    // The item lands just below the row above the target, so it joins that row's
                    // package.
                    targetPackageId = adapter.getItem(to - 1).getPackageId();
                } else if (from > to && adapter.getItem(to).isPackageItem()) {
                    if (adapter.getItem(to).getPackageId() == 0) {
                        return;
                    }
                    targetPackageId = adapter.getItem(to - 1).getPackageId();
                }
                // The item is removed and then inserted at the target position before the manager
                // call, so the list already shows the new order when the package change is saved.
                CartItemModel item = adapter.getItem(from);
                adapter.remove(from);
                adapter.insert(item, to);
                ShopCarManager2.getInstance().pocketItem(context, item, targetPackageId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public CartDragHelper floatViewManager;

    public interface ShowHideListener {
        void onHide();

        void onShow();
    }

    /**
     * Sets the drag auto-scroll speed from w, which is how deep the drag reaches into the scroll
     * zone. Above 0.8 the speed is count / 0.001. With 20 rows that is 20000, which reaches the
     * list end almost at once. At or below 0.8 the speed grows linearly; for example, w = 0.5
     * gives 5.
     */
    public DragSortListView.DragScrollProfile dragScrollProfile = new DragSortListView.DragScrollProfile() {
        @Override
        public float getSpeed(float w, long t) {
            if (w > 0.8f) {
                return ((float) adapter.getCount()) / 0.001f;
            } else {
                return 10.0f * w;
            }
        }

    };

    public ShopCarWidget widget;

    /**
     * Opens the panel in cart mode.
     */
    public CartPanel(Context context, View view, ShopCarWidget widget, String shopId) {
        this(context, view, shopId, widget, false);
    }

    /**
     * The mode cannot change after construction. widget is assigned only after the init call, so
     * nothing reached from initCouYiCouView or initCartView may use it. In dish-list mode the
     * adapter stays null until setCartItems creates it, so setCartItems must run before release.
     */
    public CartPanel(Context context, View view, String shopId, ShopCarWidget widget, boolean couYiCouMode) {
        super(context, view);
        this.shopId = shopId;
        this.couYiCouMode = couYiCouMode;

        if (couYiCouMode) {
            initCouYiCouView(view);
        } else {
            initCartView(view);
        }

        this.widget = widget;
    }

    /**
     * Only whether the listener is non-null matters to hideWithListener; its callbacks are not
     * invoked. A non-null listener makes playScaleOut call completeHide when the animation ends,
     * which clears animating.
     */
    public void hideAnimated() {
        animating = true;
        hideWithListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                completeHide();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void completeHide() {
        updateWidgetState();
        animating = false;
    }

    /**
     * After a hide, dish-list mode reopens the widget's dish list, while cart mode resyncs the
     * widget's cart items.
     */
    public void updateWidgetState() {
        if (isCouYiCou()) {
            widget.openDishList();
        } else {
            widget.syncCartItems();
        }
    }

    public void setStateListener(ShowHideListener listener) {
        this.listener = listener;
    }

    public boolean isCouYiCou() {
        return couYiCouMode;
    }

    /**
     * Hides the cart list and shows the dish container. clearAnimation drops any view animation
     * still attached, so the container starts from its plain state.
     */
    public void initCouYiCouView(View view) {
        cartView = view.findViewById(R.id.waimai_shopmenu_shoppingcart);
        cartView.setVisibility(View.GONE);

        couYiCouContainer = view.findViewById(R.id.cou_yi_cou_dish_container);
        couYiCouContainer.setVisibility(View.VISIBLE);
        couYiCouContainer.clearAnimation();

        couYiCouListView = (ListView) view.findViewById(R.id.cou_yi_cou_list);
        updateTipText(view);

        view.setOnClickListener(new ContainerClickListener());
    }

    /**
     * The tip text is the popup text built by the cart state for this shop.
     */
    public void updateTipText(View view) {
        SpanTextBuilder tipBuilder = ShopCarManager2.getInstance().getCartState(shopId).getPopup();

        TextView tip = (TextView) view.findViewById(R.id.couyicou_tip);
        tip.setText(tipBuilder);
    }

    public void initCartView(View view) {
        cartView = view.findViewById(R.id.waimai_shopmenu_shoppingcart);
        cartView.setVisibility(View.VISIBLE);
        couYiCouContainer = view.findViewById(R.id.cou_yi_cou_dish_container);
        couYiCouContainer.setVisibility(View.GONE);

        view.setOnClickListener(new ContainerClickListener());
        dragListView = (DragSortListView) view.findViewById(R.id.waimai_shopmenu_buydish_listview);
        dragListView.setFooterDividersEnabled(false);

        // Footers are tagged so an existing one can be reused
        if (packingFooterView == null) {
            View tempFooterView = dragListView.findViewWithTag("0");
            if (tempFooterView != null) {
                packingFooterView = tempFooterView;
            } else {
                packingFooterView = View.inflate(context, R.layout.package_price_footer_view, null);
                packingFooterView.setTag("0");
            }
            packingFeeText = (TextView) packingFooterView.findViewById(R.id.waimai_shopmenu_box_monneytext);
            boxPriceText = (CurrencyTextView) packingFooterView
                    .findViewById(R.id.waimai_shopmenu_box_monneytext_rmb);
        }

        if (extraFooterView == null) {
            View tempFooterView = dragListView.findViewWithTag("1");
            if (tempFooterView != null) {
                extraFooterView = tempFooterView;
            } else {
                extraFooterView = View.inflate(context, R.layout.mian_footer_view, null);
                extraFooterView.setTag("1");
            }
        }

        // Fills the footers and the list for the first time.
        release();
    }

    /**
     * Used in dish-list mode. Null or empty input leaves any current adapter and its data
     * untouched. The adapter is created once and then bound to couYiCouListView.
     */
    public void setCartItems(List<CartItemModel> cartItemsLastTime) {
        try {
            if (Utils.isNotEmpty(cartItemsLastTime)) {
                if (adapter == null) {
                    adapter = createAdapter();
                    couYiCouListView.setAdapter(adapter);
                }
                adapter.setData(cartItemsLastTime);
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void release() {
        if (couYiCouMode) {
            adapter.notifyDataSetChanged();
        } else {
            // The packing-fee footer is shown only when the cart state's coupon code parses to a
            // number above zero, and that value is shown as the highlighted price. Removing the
            // footer before adding it keeps it from being attached twice on repeated releases.
            if (NumberUtils.parseDouble(ShopCarManager2.getInstance().getCartState(shopId).getCouponCode()) > 0.0d) {
                int highlightColor = getHighlightColor();
                packingFeeText.setText("包装费");
                boxPriceText.setTextColor(highlightColor);
                boxPriceText.setSymbolColor(highlightColor);
                boxPriceText.setText(Utils.formatPrice(ShopCarManager2.getInstance().getCartState(shopId).getCouponCode()));
                dragListView.removeFooterView(packingFooterView);
                dragListView.addFooterView(packingFooterView);
            } else {
                dragListView.removeFooterView(packingFooterView);
            }

            // With no extra-info text the footer is dropped. Otherwise it is re-attached once,
            // filled with the text, and given the icon if one is set.
            if (TextUtils.isEmpty(ShopCarManager2.getInstance().getCartState(shopId).getMianInfo())) {
                dragListView.removeFooterView(extraFooterView);
            } else {
                dragListView.removeFooterView(extraFooterView);
                dragListView.addFooterView(extraFooterView);

                ((TextView) extraFooterView.findViewById(R.id.mian_info)).setText(ShopCarManager2.getInstance()
                        .getCartState(shopId).getMianInfo());
                String iconUrl = ShopCarManager2.getInstance().getCartState(shopId).getMianIcon();
                if (!TextUtils.isEmpty(iconUrl)) {
                    // The icon URL is requested at 46 by 46.
                    ImageLoader2.displayImage(Utils.getSizedImageUrl(iconUrl, 46, 46),
                            (ImageView) extraFooterView.findViewById(R.id.icon));
                }
            }

            // The first time only, a footer is attached before setAdapter so that ListView wraps
            // the adapter in a footer-aware adapter, and later addFooterView calls keep working.
            // The temporary footer is then removed at once.
            if (adapter == null) {
                adapter = createAdapter();
                dragListView.addFooterView(packingFooterView);
                dragListView.setAdapter(adapter);
                dragListView.removeFooterView(packingFooterView);
            }

            // A new ArrayList copies the manager's item references, so reordering in the adapter
            // does not reorder the manager's list directly.
            cartItems = new ArrayList<>();
            cartItems.addAll(ShopCarManager2.getInstance().getCartState(shopId).getCartItems());
            adapter.setData(cartItems);
            dragListView.setVisibility(View.VISIBLE);
            dragListView.setDropListener(dropListener);
            dragListView.setDragScrollProfile(dragScrollProfile);

            // The drag helper is created once and stays bound to the adapter that existed at that
            // time.
            if (floatViewManager == null) {
                floatViewManager = new CartDragHelper(dragListView, adapter);
            }
            dragListView.setFloatViewManager(floatViewManager);
            adapter.notifyDataSetChanged();
        }
    }

    public int getHighlightColor() {
        return resources.getColor(R.color.waimai_red);
    }

    public ShoppingCartAdapter createAdapter() {
        return new ShoppingCartAdapter(context, shopId, couYiCouMode);
    }

    /**
     * Marks the panel expanded and notifies the listener before any animation starts. The root
     * view is re-enabled at the end, reversing the disable done in hideWithListener.
     */
    @Override
    public void show() {
        expanded = true;
        if (listener != null) {
            listener.onShow();
        }

        // The widget is expanded only when it is collapsed and its category view is shown.
        if (!widget.isPanelExpanded() && widget.isShowCategory()) {
            widget.expandCart();
        }

        if (couYiCouMode) {
            showView(couYiCouContainer);
        } else {
            showView(cartView);
        }

        this.view.setEnabled(true);
    }

    /**
     * The pivot sits 35dp from the left edge and at the bottom, so the container grows up and out
     * from that point.
     */
    private void showView(View targetView) {
        this.view.setVisibility(View.VISIBLE);
        targetView.setPivotX(Utils.dip2px(context, 35.0F));

        // Pivot needs the measured height, so wait for layout if not yet measured
        if (targetView.getHeight() == 0) {
            targetView.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            targetView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            targetView.setPivotY(targetView.getHeight());
                            playScaleIn(targetView);
                        }
                    });
        } else {
            targetView.setPivotY(targetView.getHeight());
            playScaleIn(targetView);
        }
    }

    /**
     * Over 500 ms, the container scales 0 → 1.04 → 1, overshooting slightly, while the root view
     * fades in from transparent.
     */
    private void playScaleIn(View view) {
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX",
                new float[]{0f, 1.04f, 1f});
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY",
                new float[]{0f, 1.04f, 1f});
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(this.view, "alpha",
                new float[]{0f, 1f});

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(500);
        animatorSet.play(scaleXAnimator).with(scaleYAnimator).with(alphaAnimator);
        animatorSet.start();
    }

    @Override
    public void dismiss() {
        hideWithListener(null);
    }

    /**
     * The root view is disabled first so that clicks during the animation are ignored. The widget
     * collapses only on a plain dismiss (null listener) and only when it is expanded with its
     * category shown.
     */
    public void hideWithListener(Animation.AnimationListener listener) {
        this.view.setEnabled(false);
        expanded = false;
        if (this.listener != null) {
            this.listener.onHide();
        }

        if (widget.isPanelExpanded() && widget.isShowCategory() && listener == null) {
            widget.collapseCart();
        }

        if (couYiCouMode) {
            hideView(couYiCouContainer, listener == null ? false : true);
        } else {
            hideView(cartView, listener == null ? false : true);
        }
    }

    /**
     * Uses the same bottom-left pivot and the same wait for layout as showView, so the scale-out
     * shrinks back toward the point the scale-in grew from.
     */
    public void hideView(final View targetView, final boolean hasListener) {
        targetView.setPivotX(Utils.dip2px(context, 35.0F));

        if (targetView.getHeight() == 0) {
            targetView.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            targetView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            targetView.setPivotY(targetView.getHeight());
                            playScaleOut(targetView, hasListener);
                        }
                    });
        } else {
            targetView.setPivotY(targetView.getHeight());
            playScaleOut(targetView, hasListener);
        }
    }

    /**
     * Over 200 ms with acceleration, the container shrinks to nothing while the root view fades
     * out.
     */
    public void playScaleOut(final View view, final boolean hasListener) {
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX",
                new float[]{1f, 0f});
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY",
                new float[]{1f, 0f});
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(this.view, "alpha",
                new float[]{1f, 0f});

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(200);
        animatorSet.setInterpolator(new AccelerateInterpolator());

        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The root view is hidden only after the animation ends, so a later show must set
                // it visible again, which showView does.
                CartPanel.this.view.setVisibility(View.GONE);
                if (hasListener) {
                    completeHide();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.play(scaleXAnimator).with(scaleYAnimator).with(alphaAnimator);
        animatorSet.start();
    }

    // 购物车列表展开时不弹凑一凑提示
    @Override
    public boolean shouldSkipPop() {
        return isExpanded();
    }

    /**
     * Resyncs the widget's cart items; nothing happens when no widget is set.
     */
    @Override
    public void onCouYiCouClick() {
        if (widget != null) {
            widget.syncCartItems();
        }
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Does the same as onCouYiCouClick: it syncs the widget's cart items and does nothing without
     * a widget.
     */
    public void collapse() {
        if (widget != null) {
            widget.syncCartItems();
        }
    }

    /**
     * Attached to the panel's root view. Only clicks whose view id is the dish container dismiss
     * the panel, and a click that TimeFormatter reports as too fast after the previous one is
     * ignored.
     */
    public class ContainerClickListener implements View.OnClickListener {
        private ContainerClickListener() {

        }

        @Override
        public void onClick(View paramView) {
            if ((paramView.getId() == R.id.waimai_shopmenu_buydish_container)
                    && (!TimeFormatter.isFastClick(new long[0]))) {
                dismiss();
            }
        }
    }
}
