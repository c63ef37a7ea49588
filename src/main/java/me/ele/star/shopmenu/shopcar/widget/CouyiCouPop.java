/*
 * Shows a dismissible promo panel for one shop's cart, driven by the cart state that
 * ShopCarManager2 keeps for that shop id. bindShop must run first: it stores the shop id and
 * listener, reads the cart state, and fills the panel through updateContent, and when asked it
 * also starts a CouYiCouTask. The task's callback turns the returned dishes into CartItemModel
 * package items, writes them back to the cart state and calls refresh. refresh calls bindShop
 * again, so the panel is redrawn from the updated state. updateContent picks one of three layouts:
 * popup text with an optional action button, a column of tag labels, or hidden. The showing flag
 * keeps showPanel and hidePanel from animating twice in a row.
 */
package me.ele.star.shopmenu.shopcar.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import app.network.HttpTask;

import java.util.ArrayList;
import java.util.List;

import me.ele.star.comuilib.widget.SpanTextBuilder;
import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.shopmenu.model.CouYiCouModel;
import me.ele.star.shopmenu.model.shopcar.CartItemModel;
import me.ele.star.shopmenu.net.task.CouYiCouTask;
import me.ele.star.shopmenu.shopcar.CartState;
import me.ele.star.shopmenu.shopcar.ShopCarManager2;
import me.ele.star.shopmenu.widget.CouYiCouListener;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;
import me.ele.star.waimaihostutils.stat.StatUtils;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.utils.Utils;
import me.ele.star.waimaihostutils.utils.NumberUtils;

/**
 * Each method first looks up an IncrementalChange. When a runtime patch is registered, the call is
 * handed to it; otherwise the body in the else branch runs. Every method below follows this
 * pattern.
 */
public class CouyiCouPop extends LinearLayout implements View.OnClickListener {
    public CouYiCouTask couYiCouTask;
    public SpanTextBuilder popupText;
    public FrameLayout rootLayout;
    public TextView discountContent;
    public LinearLayout mktContainer;
    public TextView couYiCouButton;
    public ImageView closeButton;
    public String shopId;
    /**
     * Set by bindShop and cleared just before loadCouYiCou starts. So the refresh after a
     * successful load rebinds without firing a second request.
     */
    public boolean needsRefresh;
    /**
     * Written only through setLoading by the HTTP callback; true from onStart until success or
     * exception. loadCouYiCou reads it to decide whether the previous task still needs cancelling.
     */
    public boolean loading;
    public boolean alphaEnabled;
    /**
     * Tracks whether this class last showed or hid the panel, and may differ from rootLayout's
     * real visibility.
     */
    public boolean showing = false;
    public double cartAmount;
    public CouYiCouListener couYiCouListener;
    public CouyiCouPop.TipsVisibilityListener showTipsListener;
    public ArrayList<CartItemModel> cartItems;
    public boolean couYiCouEnabled = true;
    /**
     * Pixel cap for each tag label: screen width minus 80dp. For example, if 80dp converts to
     * 240px on a 1080px-wide screen, labels stop at 840px and end with an ellipsis.
     */
    public int maxTextWidth;
    public Context context;
    /**
     * Receives the lifecycle of each CouYiCouTask built in loadCouYiCou, and reaches the outer
     * fields through the static accessors below.
     */
    public HttpCallBack httpCallBack = new HttpCallBack() {
        {
            InstantFixClassMap.get(2444, 15704);
        }

        @Override
        public void onStart(HttpTask task) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2444, 15705);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(15705, this, task);
            } else {
                CouyiCouPop.setLoading(CouyiCouPop.this, true);
            }
        }

        @Override
        public void onSuccess(HttpTask task) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2444, 15706);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(15706, this, task);
            } else {
                CouyiCouPop.setLoading(CouyiCouPop.this, false);
                if (CouyiCouPop.taskOf(CouyiCouPop.this).getCouYiCouModel() != null) {
                    // cartItems becomes a fresh list even when the dish list is empty. In that
                    // case an empty list is stored as the package items, and updateContent will
                    // hide the action button.
                    CouyiCouPop.setCartItems(CouyiCouPop.this, new ArrayList());
                    List<CouYiCouModel.CouYiCouDish> dishList = CouyiCouPop.taskOf(CouyiCouPop.this).getCouYiCouModel().getCouYiCouDishList();
                    if (Utils.isNotEmpty(dishList)) {
                        for (CouYiCouModel.CouYiCouDish dish : dishList) {
                            CartItemModel item = new CartItemModel(dish);
                            CouyiCouPop.cartItemsOf(CouyiCouPop.this).add(item);
                        }
                    }

                    // Package items go back into the shared cart state, because updateContent
                    // reads cartItems from there rather than from this field.
                    ShopCarManager2.getInstance().getCartState(CouyiCouPop.shopIdOf(CouyiCouPop.this)).setPackageItems(CouyiCouPop.cartItemsOf(CouyiCouPop.this));
                    // Rebinds with the stored needsRefresh, which bindShop already set to false,
                    // so this redraw does not start another load.
                    CouyiCouPop.this.refresh();
                }

            }
        }

        @Override
        public void onException(HttpTask task, HttpCallBack.EXCEPTION_TYPE type, Exception e) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2444, 15707);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(15707, this, task, type, e);
            } else {
                // Only the flag is reset on failure; the panel keeps whatever it showed before the
                // request.
                CouyiCouPop.setLoading(CouyiCouPop.this, false);
            }
        }
    };

    /**
     * Lets the anonymous callback replace cartItems; returns the value it assigned, like an
     * assignment expression.
     */
    public static ArrayList setCartItems(CouyiCouPop x0, ArrayList x1) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2445, 15731);
        if (incrementalChange != null) {
            return (ArrayList) incrementalChange._access$dispatch(15731, x0, x1);
        } else {
            x0.cartItems = x1;
            return x1;
        }
    }

    public static CouYiCouTask taskOf(CouyiCouPop x0) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2445, 15730);
        return (CouYiCouTask) (incrementalChange != null ? (CouYiCouTask) incrementalChange._access$dispatch(15730, x0) : x0.couYiCouTask);
    }

    /**
     * Writes loading for the callback and returns the new value.
     */
    public static boolean setLoading(CouyiCouPop x0, boolean x1) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2445, 15729);
        if (incrementalChange != null) {
            return ((Boolean) incrementalChange._access$dispatch(15729, x0, x1)).booleanValue();
        } else {
            x0.loading = x1;
            return x1;
        }
    }

    public static ArrayList cartItemsOf(CouyiCouPop x0) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2445, 15732);
        return (ArrayList) (incrementalChange != null ? (ArrayList) incrementalChange._access$dispatch(15732, x0) : x0.cartItems);
    }

    public static String shopIdOf(CouyiCouPop x0) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2445, 15733);
        return (String) (incrementalChange != null ? (String) incrementalChange._access$dispatch(15733, x0) : x0.shopId);
    }

    /**
     * All three constructors run init, so the child views and listeners exist however the view is
     * created.
     */
    public CouyiCouPop(Context context) {
        super(context);
        InstantFixClassMap.get(2445, 15709);
        this.init(context);
    }

    public CouyiCouPop(Context context, AttributeSet attrs) {
        super(context, attrs);
        InstantFixClassMap.get(2445, 15710);
        this.init(context);
    }

    public CouyiCouPop(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        InstantFixClassMap.get(2445, 15708);
        this.init(context);
    }

    private void init(Context context) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2445, 15711);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(15711, this, context);
        } else {
            this.context = context;
            // Inflates the panel layout into this LinearLayout. The findViewById casts that follow
            // depend on those ids having the listed view types in that layout.
            inflate(context, ShopMenuResources.LayoutRes2.layout_couyicou, this);
            this.rootLayout = (FrameLayout) this.findViewById(ShopMenuResources.IdRes2.root_layout);
            this.discountContent = (TextView) this.findViewById(ShopMenuResources.IdRes2.discount_content);
            this.mktContainer = (LinearLayout) this.findViewById(ShopMenuResources.IdRes2.shop_mkt_container);
            this.couYiCouButton = (TextView) this.findViewById(ShopMenuResources.IdRes2.couyicou_button);
            this.closeButton = (ImageView) this.findViewById(ShopMenuResources.IdRes2.couyicou_close);
            // The root, button and close icon all share onClick. A tap on the root matches neither
            // branch there, so it is absorbed and does nothing.
            this.rootLayout.setOnClickListener(this);
            this.couYiCouButton.setOnClickListener(this);
            this.closeButton.setOnClickListener(this);
            this.maxTextWidth = CommonUtils.getScreenWidth(this.context) - Utils.dip2px(this.context, 80.0F);
        }
    }

    public ArrayList<CartItemModel> getCartItems() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2445, 15712);
        return (ArrayList) (incrementalChange != null ? (ArrayList) incrementalChange._access$dispatch(15712, this) : this.cartItems);
    }

    public boolean isShowing() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2445, 15713);
        return incrementalChange != null ? (Boolean) incrementalChange._access$dispatch(15713, this) : this.showing;
    }

    public boolean isCouYiCouEnabled() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2445, 15714);
        return incrementalChange != null ? (Boolean) incrementalChange._access$dispatch(15714, this) : this.couYiCouEnabled;
    }

    /**
     * Redraws from the current cart state of shopId, so bindShop must have set shopId first. A
     * disabled state always hides the panel. Non-empty popup text wins over tags. Tags show only
     * when a listener exists, returns true and the tag list is non-empty. Otherwise the panel
     * hides.
     */
    public void updateContent(boolean animate) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2445, 15715);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(15715, this, animate);
        } else {
            CartState cartInfo = ShopCarManager2.getInstance().getCartState(this.shopId);
            this.couYiCouEnabled = cartInfo.isEnabled();
            this.popupText = cartInfo.getPopup();
            List<String> tags = cartInfo.getTagList();
            if (!this.couYiCouEnabled) {
                this.hidePanel();
            } else if (!TextUtils.isEmpty(this.popupText)) {
                this.mktContainer.setVisibility(View.GONE);
                this.discountContent.setVisibility(View.VISIBLE);
                this.discountContent.setText(this.popupText);
                this.showPanel(animate);
                // cartItems is refreshed here so onClick sees the same package items that decided
                // the button's visibility.
                this.cartItems = cartInfo.getPackageItems();
                // The button needs both package items and a valid cart status; either one missing
                // hides it.
                if (Utils.isNotEmpty(this.cartItems) && cartInfo.isStatusValid()) {
                    this.couYiCouButton.setVisibility(View.VISIBLE);
                } else {
                    this.couYiCouButton.setVisibility(View.GONE);
                }
            } else if (this.showTipsListener != null && this.showTipsListener.shouldShowTips() && Utils.isNotEmpty(tags)) {
                this.discountContent.setVisibility(View.GONE);
                this.couYiCouButton.setVisibility(View.GONE);
                this.mktContainer.setVisibility(View.VISIBLE);
                int count = this.ensureTagViews(this.mktContainer, tags);
                this.setTagTexts(this.mktContainer, count, tags);
                // The tag layout always requests animation, unlike the popup branch, which follows
                // the caller's flag.
                this.showPanel(true);
            } else {
                this.hidePanel();
            }

        }
    }

    /**
     * Does nothing if the panel is already showing. A pending selected flag on the cart state
     * forces the slide animation even when animate is false.
     */
    private void showPanel(boolean animate) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2445, 15716);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(15716, this, animate);
        } else {
            if (!this.isShowing()) {
                boolean shouldAnim = ShopCarManager2.getInstance().getCartState(this.shopId).isSelected();
                if (shouldAnim || animate) {
                    Animation anim = AnimationUtils.loadAnimation(this.context, ShopMenuResources.AnimRes.couyicou_bottom_out);
                    this.rootLayout.startAnimation(anim);
                }

                this.rootLayout.setVisibility(View.VISIBLE);
                this.showing = true;
                // The selected flag is cleared after its first show. Later shows then animate only
                // on request, and the "show" statistic is sent once per flag.
                if (shouldAnim) {
                    ShopCarManager2.getInstance().getCartState(this.shopId).setSelected(false);
                    StatUtils.sendStatistic("shopmenupg.remind", "show");
                }
            }

        }
    }

    /**
     * LayoutParams here resolves to LinearLayout.LayoutParams, so rootLayout's params must be of
     * that type or the cast throws. Only the left margin changes, to 60dp.
     */
    public void setMessageContentPosition() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2445, 15717);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(15717, this);
        } else {
            LayoutParams layoutParams = (LayoutParams) this.rootLayout.getLayoutParams();
            layoutParams.leftMargin = Utils.dip2px(this.getContext(), 60.0F);
            this.rootLayout.setLayoutParams(layoutParams);
        }
    }

    // Makes exactly one visible TextView per tag, creating missing ones, and returns the tag count.
    private int ensureTagViews(ViewGroup container, List<String> tags) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2445, 15718);
        if (incrementalChange != null) {
            return ((Number) incrementalChange._access$dispatch(15718, this, container, tags)).intValue();
        } else if (container != null && tags != null) {
            int newCount = tags.size();
            if (newCount <= 0) {
                container.setVisibility(View.GONE);
            } else {
                container.setVisibility(View.VISIBLE);
            }

            int oldCount = container.getChildCount();
            // A positive delta means surplus labels, which are hidden and kept for reuse. A
            // negative delta means labels must be created. Example: 2 children and 5 tags gives
            // delta -3, so three TextViews are added and children 0 to 4 are made visible.
            int delta = oldCount - newCount;
            if (delta > 0) {
                for (int i = 0; i < oldCount; ++i) {
                    if (i < newCount) {
                        container.getChildAt(i).setVisibility(View.VISIBLE);
                    } else {
                        container.getChildAt(i).setVisibility(View.GONE);
                    }
                }
            } else if (delta < 0) {
                // New labels use the 12sp single-line style with end ellipsis, capped at
                // maxTextWidth.
                for (int i = 0; i < Math.abs(delta); ++i) {
                    TextView tv = new TextView(this.context);
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
                    tv.setSingleLine(true);
                    tv.setMaxWidth(this.maxTextWidth);
                    tv.setEllipsize(TextUtils.TruncateAt.END);
                    tv.setTextColor(Color.parseColor("#333333"));
                    container.addView(tv);
                }

                // Also re-shows old children that an earlier, shorter tag list had hidden.
                for (int i = 0; i < newCount; ++i) {
                    container.getChildAt(i).setVisibility(View.VISIBLE);
                }
            } else {
                for (int i = 0; i < newCount; ++i) {
                    container.getChildAt(i).setVisibility(View.VISIBLE);
                }
            }

            // Returns the tag count even when it is 0, and the container is then already GONE.
            return newCount;
        } else {
            // A null container or tag list yields 0 and leaves views unchanged.
            return 0;
        }
    }

    private void setTagTexts(ViewGroup container, int count, List<String> tags) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2445, 15719);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(15719, this, container, count, tags);
        } else if (Utils.isNotEmpty(tags)) {
            // The bound uses the smaller of count and the list size, so it cannot index past the
            // tags or past the labels ensureTagViews prepared.
            for (int i = 0; i < Math.min(count, tags.size()); ++i) {
                String tag = tags.get(i);
                TextView view = (TextView) container.getChildAt(i);
                view.setText(tag);
            }

        } else {
            container.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing unless showing is true, so repeated calls do not restart the exit animation.
     */
    public void hidePanel() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2445, 15720);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(15720, this);
        } else {
            if (this.isShowing()) {
                Animation anim = AnimationUtils.loadAnimation(this.context, ShopMenuResources.AnimRes.couyicou_bottom_in);
                this.rootLayout.startAnimation(anim);
                this.rootLayout.setVisibility(View.GONE);
                this.showing = false;
            }

        }
    }

    public void setCouYiCouAlpha(float alpha) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2445, 15721);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(15721, this, alpha);
        } else {
            // Scales only the root background, not the text. The change applies only when
            // alphaEnabled is true and a background exists. Example: alpha 0.5 gives (int) 127.5,
            // which is 127.
            if (this.alphaEnabled && this.rootLayout != null) {
                Drawable bg = this.rootLayout.getBackground();
                if (bg != null) {
                    bg.setAlpha((int) (255.0F * alpha));
                }
            }

        }
    }

    /**
     * Entry point that ties the panel to a shop. cartAmount is parsed from the cart state's
     * message. A disabled state just hides the panel. A listener that asks to skip the pop
     * suppresses updateContent, but a requested reload still happens.
     */
    public void bindShop(boolean needsRefresh, String shopId, CouYiCouListener listener) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2445, 15722);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(15722, this, needsRefresh, shopId, listener);
        } else {
            this.needsRefresh = needsRefresh;
            this.shopId = shopId;
            this.couYiCouListener = listener;
            this.cartAmount = NumberUtils.parseDouble(ShopCarManager2.getInstance().getCartState(this.shopId).getMessage());
            this.couYiCouEnabled = ShopCarManager2.getInstance().getCartState(this.shopId).isEnabled();
            if (!this.couYiCouEnabled) {
                this.hidePanel();
            } else {
                this.popupText = ShopCarManager2.getInstance().getCartState(this.shopId).getPopup();
                if (listener != null && listener.shouldSkipPop()) {
                    if (needsRefresh) {
                        this.needsRefresh = false;
                        // Both branches reset the cart state's min count to 0 before starting the
                        // request.
                        ShopCarManager2.getInstance().getCartState(this.shopId).setMinCount(0);
                        this.loadCouYiCou();
                    }
                } else {
                    this.updateContent(false);
                    if (needsRefresh) {
                        this.needsRefresh = false;
                        ShopCarManager2.getInstance().getCartState(this.shopId).setMinCount(0);
                        this.loadCouYiCou();
                    }
                }

            }
        }
    }

    /**
     * Replays bindShop with the stored arguments; the HTTP success path calls it.
     */
    public void refresh() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2445, 15723);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(15723, this);
        } else {
            this.bindShop(this.needsRefresh, this.shopId, this.couYiCouListener);
        }
    }

    /**
     * Re-reads the enabled flag first, so a panel closed by the user starts no request. The task
     * is sent the parsed cart amount, the shop id and the cart's original price.
     */
    public void loadCouYiCou() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2445, 15724);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(15724, this);
        } else {
            this.couYiCouEnabled = ShopCarManager2.getInstance().getCartState(this.shopId).isEnabled();
            if (this.couYiCouEnabled) {
                // Cancel a request that is still in flight before starting a new one
                if (this.couYiCouTask != null && this.loading) {
                    this.couYiCouTask.cancel();
                }

                CartState shopCartInfo = ShopCarManager2.getInstance().getCartState(this.shopId);
                // The new task replaces the field, so onSuccess reads the model of the latest
                // request through taskOf.
                this.couYiCouTask = new CouYiCouTask(this.httpCallBack, this.context, this.cartAmount, this.shopId, shopCartInfo.getOriginalPrice());
                this.couYiCouTask.execute();
            }

        }
    }

    /**
     * Clears the popup text, listener and items only. shopId and showing stay, and a later refresh
     * then runs with a null listener.
     */
    public void reset() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2445, 15725);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(15725, this);
        } else {
            this.popupText = null;
            this.couYiCouListener = null;
            this.cartItems = null;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2445, 15726);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(15726, this);
        } else {
            super.onDetachedFromWindow();
            // Cancels any task, whether or not it is still loading, so no callback updates a
            // detached view.
            if (this.couYiCouTask != null) {
                this.couYiCouTask.cancel();
            }

        }
    }

    @Override
    public void onClick(View v) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2445, 15727);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(15727, this, v);
        } else if (v.getId() == ShopMenuResources.IdRes2.couyicou_button) {
            // The button acts only with a listener and non-empty package items. The panel hides
            // before the listener is told.
            if (this.couYiCouListener != null && Utils.isNotEmpty(this.cartItems)) {
                this.hidePanel();
                this.couYiCouListener.onCouYiCouClick();
            }
        } else if (v.getId() == ShopMenuResources.IdRes2.couyicou_close) {
            this.hidePanel();
            // Turning off the cart state's enabled flag keeps updateContent, bindShop and
            // loadCouYiCou from showing or loading this shop's panel again.
            ShopCarManager2.getInstance().getCartState(this.shopId).setEnabled(false);
            StatUtils.sendStatistic("shopmenupg.remind.closebtn", "click");
        }

    }

    public void setShowTipsListener(CouyiCouPop.TipsVisibilityListener listener) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2445, 15728);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(15728, this, listener);
        } else {
            this.showTipsListener = listener;
        }
    }

    /**
     * Asked only in updateContent's tag branch, when no popup text exists, to decide whether the
     * tag labels may be shown.
     */
    public interface TipsVisibilityListener {
        boolean shouldShowTips();
    }
}
