/*
 * Shows a full-screen, centred popup that promotes opening a membership, with the activity
 * description and the amount of the coupon at couponIndex. The constructor builds the window,
 * wires the listeners and fills the views, then registers the popup with EventBus. show()
 * registers again if needed and the dismiss listener unregisters, so the popup is registered at
 * most once at a time. show() and dismiss() animate the content view and share the animating flag.
 * The open button routes to the activity's buy URL and sets a static reload flag on the shop menu
 * container before closing.
 */
package me.ele.star.shopmenu.widget;

import de.greenrobot.event.EventBus;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import me.ele.star.router.web.UrlRouter;
import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.shopmenu.adapter.GrouponAttrAdapter;
import me.ele.star.shopmenu.model.ShopMenuModel;
import me.ele.star.shopmenu.normal.ShopMenuFragmentContainer;
import me.ele.star.shopmenu.shopcar.ShopCarManager2;
import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.Utils;

public class PrivilegeOpenVipPopup {
    public PopupWindow popupWindow;
    /**
     * Set only in the animation callbacks. While true, show(), dismiss() and a tap on the open
     * button all return early.
     */
    public boolean animating;
    public View rootView;

    public ImageView closeButton;
    public TextView openVipButton;
    public View contentView;
    public NumberTextView couponAmountView;
    public TextView tipView;
    public Context context;
    public View anchorView;
    public ShopMenuModel.PrivilegeInfo privilegeInfo;
    /**
     * Picks the entry of privilegeInfo.getCouponInfo() whose amount is shown, so it must be within
     * that list's range.
     */
    public int couponIndex;

    public PressAlphaTouchListener touchListener = new PressAlphaTouchListener();


    public PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            //窗口自动消失
            EventBus.getDefault().post(PrivilegeOpenVipPopup.this);
            ShopCarManager2.getInstance().setBusy(false);
            // The isRegistered check prevents a second unregister when the popup is closed again
            // without being shown again in between.
            if (EventBus.getDefault().isRegistered(PrivilegeOpenVipPopup.this)) {
                EventBus.getDefault().unregister(PrivilegeOpenVipPopup.this);
            }
        }
    };
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == ShopMenuResources.IdRes2.root_view
                    || v.getId() == ShopMenuResources.IdRes2.popup_close) {
                dismiss();
            } else if (v.getId() == ShopMenuResources.IdRes2.privilege_open_vip) {
                // The guard comes before routing, so a tap during an animation neither opens the
                // buy page nor sets the reload flag.
                if (animating) {
                    return;
                }

                // Routing runs before dismiss(), so the buy page is opened while the popup's exit
                // animation is still to play.
                UrlRouter.route(privilegeInfo.getActivityInfo().getBuyUrl(),context);
                // The static needReload flag is set each time the buy page is opened from here.
                ShopMenuFragmentContainer.needReload = true;
                dismiss();
                StatReporter2.sendEventSimple("shopmenupage.openupmemberbtn", "click");
            }
        }
    };

    /**
     * Convenience form that forwards with null as the freeShipper argument.
     */
    public PrivilegeOpenVipPopup(Context context, View anchorView, Intent params, ShopMenuModel.PrivilegeInfo privilegeInfo, int couponIndex) {
        this(context, anchorView, params,privilegeInfo, null,couponIndex);
    }

    public PrivilegeOpenVipPopup(Context context, View anchorView, Intent conditonIntent, ShopMenuModel.PrivilegeInfo privilegeInfo,String freeShipper, int couponIndex) {

        this.context = context;
        this.anchorView = anchorView;
        this.privilegeInfo = privilegeInfo;
        this.couponIndex = couponIndex;
        // Order matters: bindListeners and bindData use the views that initViews finds. A null
        // privilegeInfo, activity info or description fails here with a NullPointerException.
        initViews();//初始化弹窗视图
        bindListeners();//绑定点击事件监听器
        bindData(conditonIntent);//填充弹窗数据

        // Registers at construction, so the popup is subscribed even before show() is first
        // called.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    public int getLayoutId() {
        return ShopMenuResources.LayoutRes2.privilege_coupon_open_vip_layout;
    }

    private void initViews() {
        contentView = View.inflate(context, getLayoutId(), null);
        // MATCH_PARENT on both axes makes the window cover the screen, so the background colour
        // dims the page and taps that miss the card reach rootView's click handler.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                .MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(ShopMenuResources.Color2
                .shop_menu_default_dialog_bg_color)));
        popupWindow.setAnimationStyle(ShopMenuResources.Style.wmcom_popwindow_animation);
        // Focusable with outside touch enabled, so the back key or an outside tap can close the
        // window without going through dismiss().
        popupWindow.setFocusable(true);
        popupWindow.setClippingEnabled(false);
        popupWindow.setOutsideTouchable(true);
        rootView = contentView.findViewById(ShopMenuResources.IdRes2.root_view);
        closeButton = (ImageView) contentView.findViewById(ShopMenuResources.IdRes2.popup_close);
        couponAmountView = (NumberTextView) contentView.findViewById(ShopMenuResources.IdRes2.privilege_coupon_amount);
        tipView = (TextView) contentView.findViewById(ShopMenuResources.IdRes2.privilege_coupon_tip2);
        openVipButton = (TextView) contentView.findViewById(ShopMenuResources.IdRes2.privilege_open_vip);
    }

    private void bindListeners() {
        rootView.setOnClickListener(clickListener);
        popupWindow.setOnDismissListener(dismissListener);
        closeButton.setOnClickListener(clickListener);
        openVipButton.setOnTouchListener(touchListener);
        openVipButton.setOnClickListener(clickListener);
    }


    private void bindData(Intent conditioonIntent) {
        // A description that contains a backslash followed by n has that pair turned into a real
        // line break.
        tipView.setText(privilegeInfo.getActivityInfo().getDescription().replace("\\n","\n"));
        couponAmountView.setText(String.valueOf(privilegeInfo.getCouponInfo().get(couponIndex).getCouponAmount()));
        // The text colour is set here and replaces whatever colour the layout gives this view.
        couponAmountView.setTextColor(Color.parseColor("#8E601B"));
        int screenWidth = Utils.getScreenWidth(context);
        int reservedWidth = Utils.dip2px(context, 225.0F);
        int minWidth;
        if (screenWidth - reservedWidth > 0) {
            minWidth = screenWidth - reservedWidth;
        } else {
            minWidth = Utils.dip2px(context, 120.0F);
        }
    }

    public GrouponAttrAdapter createAdapter() {
        return new GrouponAttrAdapter(context);
    }

    public void onEvent(MessageEvent messageEvent) {

    }

    private int getItemWidth() {
        int itemWidth = 0;
        int screenWidth = Utils.getScreenWidth(context);
        int reservedWidth = Utils.dip2px(context, 110.0F);
        if (screenWidth - reservedWidth > 0) {
            itemWidth = (screenWidth - reservedWidth) / 3;
        } else {
            itemWidth = Utils.dip2px(context, 95.0F);
        }
        return itemWidth;
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void show() {
        if (animating) {
            return;
        }
        // The previous close unregistered the popup in the dismiss listener, so a popup shown
        // again must register once more.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The window appears first and the animation then runs on its content. animating turns
        // true only when the animation starts, so a call made before that frame is not blocked.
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
        // The exit animation plays while the window stays up, and the window is removed only when
        // the animation ends.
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
                        // The dismissal is posted to the current thread's looper, so it runs as a
                        // later message rather than inside the animation callback.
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
