/*
 * Shows a full-screen dimmed popup that offers to exchange a member coupon for the shop-only
 * coupon at couponIndex in privilegeInfo's coupon list. The constructor first inflates the layout
 * and configures the PopupWindow, then wires the listeners, then fills the texts; the last two
 * steps use the views looked up in the first. show() opens the window centered and plays an enter
 * animation, while dismiss() plays an exit animation and removes the window only when it ends.
 * Each dismissal posts this popup on the default EventBus and clears the ShopCarManager2 busy
 * flag, and the exchange button also posts a PRIVILEGE_COUPON_UPGRADE MessageEvent. The
 * isAnimating flag, shared by show() and dismiss(), turns either call into a no-op while an
 * animation runs.
 */
package me.ele.star.shopmenu.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import app.network.PressAlphaTouchListener;

import me.ele.star.comuilib.widget.NumberTextView;
import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.shopmenu.model.ShopMenuModel;
import me.ele.star.shopmenu.shopcar.ShopCarManager2;
import me.ele.star.waimaihostutils.event.MessageEvent;

public class PrivilegeCouponPopup {
    private Context context;
    private View anchorView;
    private int couponIndex;
    private String shopName;

    private View contentView;
    private View rootView;
    private TextView exchangeButton;
    private NumberTextView amountView;
    private ImageView closeButton;
    private TextView titleTagView;
    private TextView requiredAmountView, goldAmountView, shopNameView;

    private PopupWindow popupWindow;
    /**
     * Both animations set this in onAnimationStart and clear it in onAnimationEnd. While it is
     * true, show() and dismiss() return at once, so a close tap during the enter animation does
     * nothing.
     */
    private boolean isAnimating;

    private ShopMenuModel.PrivilegeInfo privilegeInfo;
    private PressAlphaTouchListener touchListener = new PressAlphaTouchListener();

    public PrivilegeCouponPopup(Context context, View anchorView, Intent intent, ShopMenuModel.PrivilegeInfo privilegeInfo, int couponIndex,
                                String shopName) {
        this(context, anchorView, intent, null, privilegeInfo, couponIndex, shopName);
    }

    /**
     * Only context, anchorView, privilegeInfo, couponIndex and shopName are kept. privilegeInfo
     * must hold a coupon at couponIndex, because bindData reads it before the constructor returns.
     */
    public PrivilegeCouponPopup(Context context, View anchorView, Intent intent, String shopCouponTplId,
                                ShopMenuModel.PrivilegeInfo privilegeInfo, int couponIndex, String shopName) {
        this.context = context;
        this.anchorView = anchorView;
        this.privilegeInfo = privilegeInfo;
        this.couponIndex = couponIndex;
        this.shopName = shopName;
        initViews();
        bindListeners();
        bindData();
    }

    public int getLayoutId() {
        return ShopMenuResources.LayoutRes2.privilege_coupon_upgrade_layout;
    }

    private void initViews() {
        contentView = View.inflate(context, getLayoutId(), null);
        // Both sizes are MATCH_PARENT, so the window covers its parent and the background color
        // fills the area around the card. A focusable window with a background drawable also
        // closes on the back key. That path skips the exit animation but still runs
        // dismissListener.
        popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(ShopMenuResources.Color2.shop_menu_default_dialog_bg_color)));
        popupWindow.setAnimationStyle(ShopMenuResources.Style.wmcom_popwindow_animation);
        popupWindow.setFocusable(true);
        // With clipping off, the window may extend past the screen edges.
        popupWindow.setClippingEnabled(false);
        popupWindow.setOutsideTouchable(true);

        rootView = contentView.findViewById(ShopMenuResources.IdRes2.root_view);
        closeButton = (ImageView) contentView.findViewById(ShopMenuResources.IdRes2.popup_close);
        amountView = (NumberTextView) contentView.findViewById(ShopMenuResources.IdRes2.shopmenu_small_card_amount);
        exchangeButton = (TextView) contentView.findViewById(ShopMenuResources.IdRes2.privilege_coupon_get);
        goldAmountView = (TextView) contentView.findViewById(ShopMenuResources.IdRes2.privilege_coupon_gold_amount);
        requiredAmountView = (TextView) contentView.findViewById(ShopMenuResources.IdRes2.required_coupon_amount);
        titleTagView = (TextView) contentView.findViewById(ShopMenuResources.IdRes2.coupon_title_tag);
        shopNameView = (TextView) contentView.findViewById(ShopMenuResources.IdRes2.tv_shop_name_tag);
    }

    private void bindListeners() {
        rootView.setOnClickListener(clickListener);
        popupWindow.setOnDismissListener(dismissListener);
        closeButton.setOnClickListener(clickListener);
        exchangeButton.setOnTouchListener(touchListener);
        exchangeButton.setOnClickListener(clickListener);
    }

    /**
     * This runs however the window goes away, whether through dismiss() or the back key. Posting
     * the popup object itself lets subscribers tell which popup closed.
     */
    private PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            EventBus.getDefault().post(PrivilegeCouponPopup.this);
            ShopCarManager2.getInstance().setBusy(false);
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == ShopMenuResources.IdRes2.root_view || view.getId() == ShopMenuResources.IdRes2.popup_close) {
                dismiss();
            } else if (view.getId() == ShopMenuResources.IdRes2.privilege_coupon_get) {
                // Taps are ignored unless the window is showing. dismiss() is called before the
                // event is posted. The event is still posted when dismiss() returns early because
                // an animation is running.
                if (popupWindow == null || !popupWindow.isShowing()) {
                    return;
                }
                dismiss();
                // The coupon index is sent as a decimal string; for example, couponIndex 2 becomes
                // "2".
                EventBus.getDefault().post(new MessageEvent(String.valueOf(couponIndex), MessageEvent.Type.PRIVILEGE_COUPON_UPGRADE));
            }
        }
    };

    private void bindData() {
        // Each line looks up the coupon at couponIndex again. With a coupon amount of 5, the title
        // reads "兑换¥5店铺专享红包".
        titleTagView.setText("兑换¥" + privilegeInfo.getCouponInfo().get(couponIndex).getCouponAmount() +
                "店铺专享红包");
        // When the required amount is empty, requiredAmountView keeps its layout text. The gold
        // line below still concatenates that value unconditionally.
        if (!TextUtils.isEmpty(privilegeInfo.getCouponInfo().get(couponIndex).getRequiredCouponAmount()))
            requiredAmountView.setText(String.valueOf(privilegeInfo.getCouponInfo().get(couponIndex).getRequiredCouponAmount()));
        amountView.setText(String.valueOf(privilegeInfo.getCouponInfo().get(couponIndex).getCouponAmount()));
        goldAmountView.setText("本次兑换将消耗1个「¥"
                + privilegeInfo.getCouponInfo().get(couponIndex).getRequiredCouponAmount() + "会员红包」");
        shopNameView.setText(shopName);
    }

    public boolean isShowing() {
        return (popupWindow != null && popupWindow.isShowing());
    }

    public void show() {
        if (isAnimating) {
            return;
        }
        // The window must be showing first, because the animation runs on contentView and that
        // view has to be attached. anchorView only supplies the window token, and the card is
        // centered with zero offsets.
        popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
        Animation animation = AnimationUtils.loadAnimation(context, ShopMenuResources.AnimRes.wmcom_dialog_show);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isAnimating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        contentView.startAnimation(animation);
    }

    public void dismiss() {
        if (isAnimating) {
            return;
        }
        // The window stays open while the exit animation plays. onAnimationEnd removes it, and
        // does nothing if the window is already closed.
        Animation animation = AnimationUtils.loadAnimation(context, ShopMenuResources.AnimRes.wmcom_dialog_dismiss);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isAnimating = false;
                if (popupWindow == null || !popupWindow.isShowing()) {
                    return;
                }
                try {
                    // The dismissal is posted to the current thread's looper, so it runs after
                    // this animation callback returns rather than inside it. An
                    // IllegalArgumentException thrown while scheduling is printed and swallowed.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            popupWindow.dismiss();
                        }
                    });
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        contentView.startAnimation(animation);
    }
}
