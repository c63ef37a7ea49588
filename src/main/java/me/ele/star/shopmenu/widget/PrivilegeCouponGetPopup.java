/*
 * Shows a full-screen, centred popup that offers to trade reward gold for one shop coupon, chosen
 * by couponIndex from the privilege info's coupon list. The constructor builds the window, wires
 * the listeners and fills the texts, in that order. show() and dismiss() play enter and exit
 * animations on the content view and share the animating flag, which blocks either call while an
 * animation runs. Confirming posts a MessageEvent with the coupon index so another component can
 * make the exchange. Every close posts this popup on EventBus and clears the cart manager's busy
 * flag.
 */
package me.ele.star.shopmenu.widget;

import de.greenrobot.event.EventBus;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.network.PressAlphaTouchListener;

import me.ele.star.comuilib.widget.NumberTextView;
import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.shopmenu.model.ShopMenuModel;
import me.ele.star.shopmenu.shopcar.ShopCarManager2;
import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.stat.StatReporter2;

public class PrivilegeCouponGetPopup {
    /**
     * Created once in initViews and never reassigned in this class, but isShowing and the click
     * handler still null-check it because the field is public.
     */
    public PopupWindow popupWindow;
    /**
     * Set only from animation callbacks. While true, show() and dismiss() return without doing
     * anything.
     */
    public boolean animating;
    public View rootView;
    public ImageView closeButton;
    public TextView couponGetButton;
    public TextView shopNameTagView;
    public View contentView;
    public NumberTextView cardAmountView;
    public TextView goldAmountView;
    public TextView svipCouponNameView;
    public TextView jinbiCountView;
    public Context context;
    public View anchorView;
    public ShopMenuModel.PrivilegeInfo privilegeInfo;
    /**
     * Index into privilegeInfo.getCouponInfo(). bindData reads that entry four times, so an index
     * outside the list makes List.get throw IndexOutOfBoundsException during construction.
     */
    public int couponIndex;
    public String shopName;

    public PressAlphaTouchListener couponTouchListener = new PressAlphaTouchListener();

    /**
     * Runs on every dismissal, including back-key and outside-touch dismissals that skip
     * dismiss(). This makes it the one place the cart manager's popup-showing flag is cleared.
     */
    public PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            //窗口自动消失
            EventBus.getDefault().post(PrivilegeCouponGetPopup.this);
            ShopCarManager2.getInstance().setBusy(false);
        }
    };
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A tap on the full-screen root view or on the close icon starts the same animated
            // close.
            if (v.getId() == ShopMenuResources.IdRes2.root_view
                    || v.getId() == ShopMenuResources.IdRes2.popup_close) {
                dismiss();
            } else if (v.getId() == ShopMenuResources.IdRes2.privilege_coupon_get
                    && popupWindow != null && popupWindow.isShowing()) {
                // The event carrying couponIndex as a string is still posted if dismiss() returns
                // early because an animation is running.
                dismiss();
                // The receiver gets the index as text and must parse it back to find the same
                // entry of getCouponInfo().
                EventBus.getDefault().post(new MessageEvent(String.valueOf(couponIndex),
                        MessageEvent.Type.PRIVILEGE_COUPON_GET));

                StatReporter2.sendEventSimple("shopmenupage.coinexchangebtn", "click");
            }
        }
    };

    /**
     * Convenience form that forwards with null as the freeShipper argument.
     */
    public PrivilegeCouponGetPopup(Context context, View anchorView, Intent params, ShopMenuModel.PrivilegeInfo privilegeInfo, int couponIndex,
                                   String shopName) {
        this(context, anchorView, params, null, privilegeInfo, couponIndex, shopName);
    }

    public PrivilegeCouponGetPopup(Context context, View anchorView, Intent conditonIntent, String freeShipper, ShopMenuModel.PrivilegeInfo privilegeInfo, int couponIndex,
                                   String shopName) {

        this.context = context;
        this.anchorView = anchorView;
        this.privilegeInfo = privilegeInfo;
        this.couponIndex = couponIndex;
        this.shopName = shopName;
        // Order matters: bindListeners and bindData use the views that initViews finds. If
        // privilegeInfo is null, or the layout lacks one of the ids, construction fails here with
        // a NullPointerException.
        initViews();//初始化弹窗视图
        bindListeners();//绑定点击事件监听器
        bindData();//填充弹窗数据
    }

    /**
     * Called from the constructor through initViews. A layout returned here must contain every id
     * that initViews looks up.
     */
    public int getLayoutId() {
        return ShopMenuResources.LayoutRes2.privilege_coupon_get_layout;
    }

    private void initViews() {
        contentView = View.inflate(context, getLayoutId(), null);
        // MATCH_PARENT on both axes makes the window cover the screen, so the background colour
        // works as the dim layer and taps that miss the card reach rootView's click handler.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                .MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(ShopMenuResources.Color2
                .shop_menu_default_dialog_bg_color)));
        popupWindow.setAnimationStyle(ShopMenuResources.Style.wmcom_popwindow_animation);
        // Being focusable lets the window take the back key, and outside touches are enabled.
        // Either can close it without dismiss(), which is why the cleanup lives in the dismiss
        // listener.
        popupWindow.setFocusable(true);
        // With clipping off, the window may extend past the screen bounds rather than being fitted
        // inside them.
        popupWindow.setClippingEnabled(false);
        popupWindow.setOutsideTouchable(true);
        rootView = contentView.findViewById(ShopMenuResources.IdRes2.root_view);
        closeButton = (ImageView) contentView.findViewById(ShopMenuResources.IdRes2.popup_close);
        cardAmountView = (NumberTextView) contentView.findViewById(ShopMenuResources.IdRes2
                .shopmenu_small_card_amount);
        couponGetButton = (TextView) contentView.findViewById(ShopMenuResources.IdRes2.privilege_coupon_get);
        goldAmountView = (TextView) contentView.findViewById(ShopMenuResources.IdRes2
                .privilege_coupon_gold_amount);
        svipCouponNameView = (TextView) contentView.findViewById(ShopMenuResources.IdRes2
                .tv_svip_coupon_name);
        jinbiCountView = (TextView) contentView.findViewById(ShopMenuResources.IdRes2
                .tv_coupon_jinbi_count);
        shopNameTagView = (TextView) contentView.findViewById(ShopMenuResources.IdRes2
                .tv_shop_name_tag);
    }

    private void bindListeners() {
        rootView.setOnClickListener(clickListener);
        popupWindow.setOnDismissListener(dismissListener);
        closeButton.setOnClickListener(clickListener);
        couponGetButton.setOnTouchListener(couponTouchListener);
        couponGetButton.setOnClickListener(clickListener);
    }

    private void bindData() {
        // Every value comes from the coupon at couponIndex. The coupon amount fills both the title
        // and the large number view, and the required gold fills both the count view and the
        // message.
        svipCouponNameView
                .setText("兑换¥" + privilegeInfo.getCouponInfo().get(couponIndex)
                        .getCouponAmount() + "店铺专享红包");
        jinbiCountView.setText(String.valueOf(privilegeInfo
                .getCouponInfo().get(couponIndex).getRequiredGoldAmount()));
        cardAmountView.setText(String.valueOf(privilegeInfo
                .getCouponInfo().get(couponIndex).getCouponAmount()));
        // The message joins the coupon's required gold with the user's current gold balance from
        // getUserPrivilegeInfo(), and the embedded newline splits it across two lines.
        goldAmountView.setText(
                "本次兑换将消耗" + privilegeInfo.getCouponInfo().get(couponIndex).getRequiredGoldAmount()
                        +
                        "个奖励金。\n \u4f60\u6709" + privilegeInfo.getUserPrivilegeInfo().getGoldAmount() + "\u4e2a\u5956\u52b1\u91d1");
        shopNameTagView.setText(shopName);
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void show() {
        if (animating) {
            return;
        }
        // The window appears first and the animation then runs on its content. animating turns
        // true only when the animation actually starts, so a second call made before that frame is
        // not blocked.
        popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
        Animation showAnim = AnimationUtils.loadAnimation(context, ShopMenuResources.Anim.wmcom_dialog_show);
        showAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        contentView.startAnimation(showAnim);
    }

    public void dismiss() {
        if (animating) {
            return;
        }
        // Closing has two steps: the exit animation plays while the window stays up, and the
        // window is removed only when the animation ends.
        Animation dismissAnim = AnimationUtils.loadAnimation(context, ShopMenuResources.Anim.wmcom_dialog_dismiss);
        dismissAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animating = false;
                // Skips removal when the window was already closed during the animation, for
                // example by the back key or an outside touch.
                if (popupWindow != null && popupWindow.isShowing()) {
                    try {
                        // new Handler() binds to the looper of the thread running the animation
                        // callback, so the actual dismissal runs as a later message rather than
                        // inside the callback.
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
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        contentView.startAnimation(dismissAnim);
    }
}
