/*
 * Shows a full-screen popup listing a user's free coupon draw slots (used, next available, closed)
 * and lets them claim the coupon at couponIndex. The constructor runs initViews, bindListeners and
 * bindData in that order, since the later two use the views the first one finds. show and dismiss
 * each play an animation and are ignored while isAnimating is set; the window itself closes only
 * after the exit animation ends. Closing posts this popup on the default EventBus and clears the
 * ShopCarManager2 busy flag; claiming also posts a MessageEvent carrying the coupon index.
 */
package me.ele.star.shopmenu.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import app.network.PressAlphaTouchListener;

import me.ele.star.comuilib.widget.NumberTextView;
import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.shopmenu.model.ShopMenuModel;
import me.ele.star.shopmenu.shopcar.ShopCarManager2;
import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.utils.Utils;

public class SvipCouponPopup {
    private Context context;
    private View anchorView;
    /**
     * Copied from the user privilege info in bindData and used only to build the slot tiles and
     * the description text.
     */
    private int totalDrawTime;
    private int drawTime;
    private int leftDrawTime;
    /**
     * Position in privilegeInfo.getCouponInfo(); picks the amount shown and is sent as the payload
     * of the claim event.
     */
    private int couponIndex;

    private View contentView;
    private View rootView;
    private TextView couponNameView, couponDescView;
    private TextView getCouponButton;
    private ImageView closeButton;
    private LinearLayout couponContainer;
    private PopupWindow popupWindow;
    /**
     * True from an animation's start callback until its end callback; while true, show, dismiss
     * and the claim button do nothing.
     */
    private boolean isAnimating;

    private ShopMenuModel.PrivilegeInfo privilegeInfo;
    private PressAlphaTouchListener touchListener = new PressAlphaTouchListener();

    public SvipCouponPopup(Context context, View anchorView, Intent intent, ShopMenuModel.PrivilegeInfo privilegeInfo, int couponIndex) {
        // Passes null for shopCouponTplId.
        this(context, anchorView, intent, null, privilegeInfo, couponIndex);
    }

    public SvipCouponPopup(Context context, View anchorView, Intent intent, String shopCouponTplId,
                           ShopMenuModel.PrivilegeInfo privilegeInfo, int couponIndex) {
        this.context = context;
        this.anchorView = anchorView;
        this.privilegeInfo = privilegeInfo;
        this.couponIndex = couponIndex;
        // Views must exist before listeners and data are attached, so these three calls cannot be
        // reordered.
        initViews();
        bindListeners();
        bindData();
    }

    public int getLayoutId() {
        return ShopMenuResources.LayoutRes2.privilege_coupon_svip_count_layout;
    }

    private void initViews() {
        contentView = View.inflate(context, getLayoutId(), null);
        // MATCH_PARENT on both axes makes the window cover the screen, so a tap anywhere on
        // root_view outside the card closes it.
        popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(ShopMenuResources.Color2.shop_menu_default_dialog_bg_color)));
        popupWindow.setAnimationStyle(ShopMenuResources.Style.wmcom_popwindow_animation);
        popupWindow.setFocusable(true);
        // Lets the window extend past the screen bounds so the dimmed background can cover the
        // whole display.
        popupWindow.setClippingEnabled(false);
        popupWindow.setOutsideTouchable(true);

        rootView = contentView.findViewById(ShopMenuResources.IdRes2.root_view);
        closeButton = (ImageView) contentView.findViewById(ShopMenuResources.IdRes2.popup_close);
        couponContainer = (LinearLayout) contentView.findViewById(ShopMenuResources.IdRes2.svip_coupon_container);
        getCouponButton = (TextView) contentView.findViewById(ShopMenuResources.IdRes2.svip_coupon_get);
        couponNameView = (TextView) contentView.findViewById(ShopMenuResources.IdRes2.svip_coupon_name);
        couponDescView = (TextView) contentView.findViewById(ShopMenuResources.IdRes2.svip_coupon_desc);
    }

    private void bindListeners() {
        rootView.setOnClickListener(clickListener);
        // The dismiss listener runs on every window close, whichever path closes it.
        popupWindow.setOnDismissListener(dismissListener);
        closeButton.setOnClickListener(clickListener);
        getCouponButton.setOnClickListener(clickListener);
        getCouponButton.setOnTouchListener(touchListener);
    }

    private PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            // Subscribers receive the popup instance itself as the event.
            EventBus.getDefault().post(SvipCouponPopup.this);
            ShopCarManager2.getInstance().setBusy(false);
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Both go through the animated dismiss, which is skipped if an animation is still
            // running.
            if (view.getId() == ShopMenuResources.IdRes2.root_view || view.getId() == ShopMenuResources.IdRes2.popup_close) {
                dismiss();
            } else if (view.getId() == ShopMenuResources.IdRes2.svip_coupon_get) {
                // No event is posted once the window has closed or while an animation runs.
                if (popupWindow == null || !popupWindow.isShowing() || isAnimating) {
                    return;
                }
                // The window is closed first; the claim event follows at once, without waiting for
                // the exit animation.
                dismiss();
                // The event text is the coupon index, e.g. "0" for the first coupon.
                EventBus.getDefault().post(new MessageEvent(String.valueOf(couponIndex), MessageEvent.Type.PRIVILEGE_COUPON_SVIP_COUNT));
            }
        }
    };

    private void bindData() {
        // Requires non-null user privilege info and a couponIndex inside the coupon list;
        // otherwise this throws before any tile is built.
        totalDrawTime = privilegeInfo.getUserPrivilegeInfo().getTotalDrawTime();
        drawTime = privilegeInfo.getUserPrivilegeInfo().getDrawTime();
        leftDrawTime = privilegeInfo.getUserPrivilegeInfo().getLeftDrawTime();
        couponDescView.setText("本月还可以免费领取" + leftDrawTime + "个专享红包，本次领取将消耗1次领取机会");
        couponNameView.setText("领¥" + privilegeInfo.getCouponInfo().get(couponIndex).getCouponAmount() + "元店铺专享红包");
        // Slots already drawn, then the next drawable slot, then the remaining closed slots
        for (int i = 1; i <= totalDrawTime; i++) {
            View couponView;
            // Example: totalDrawTime 5, drawTime 2 gives drawn tiles for 1 and 2, the large
            // undrawn tile for 3, and closed tiles for 4 and 5; with drawTime 5 every tile is
            // drawn.
            if (i <= drawTime) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Utils.dip2px(context, 55), Utils.dip2px(context, 60));
                layoutParams.setMargins(Utils.dip2px(context, 2), 0, Utils.dip2px(context, 2), 0);
                couponView = View.inflate(context, ShopMenuResources.LayoutRes2.svip_coupon_item_drawed, null);
                couponView.setLayoutParams(layoutParams);
            } else if ((drawTime + 1) > totalDrawTime || i != (drawTime + 1)) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Utils.dip2px(context, 55), Utils.dip2px(context, 60));
                layoutParams.setMargins(Utils.dip2px(context, 2), 0, Utils.dip2px(context, 2), 0);
                couponView = View.inflate(context, ShopMenuResources.LayoutRes2.svip_coupon_item_drawed, null);
                couponView.setLayoutParams(layoutParams);
                TextView drawDescView = (TextView) couponView.findViewById(ShopMenuResources.IdRes2.tvDrawDesc);
                // A closed tile reuses the drawn layout with its label cleared and a closed
                // background.
                drawDescView.setText("");
                RelativeLayout relativeLayout = (RelativeLayout) couponView.findViewById(ShopMenuResources.IdRes2.rlyDrawContainer);
                relativeLayout.setBackgroundResource(ShopMenuResources.Drawable2.svip_coupon_item_close);
            } else {
                // The next slot is 100dp square with -3dp side margins, so it overlaps its
                // neighbours and stands out from the 55x60dp tiles.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Utils.dip2px(context, 100), Utils.dip2px(context, 100));
                layoutParams.setMargins(Utils.dip2px(context, -3), 0, Utils.dip2px(context, -3), 0);
                couponView = View.inflate(context, ShopMenuResources.LayoutRes2.svip_coupon_item_undraw, null);
                couponView.setLayoutParams(layoutParams);
                NumberTextView numberTextView = (NumberTextView) couponView.findViewById(ShopMenuResources.IdRes2.svip_card_amount);
                numberTextView.setText(String.valueOf(privilegeInfo.getCouponInfo().get(couponIndex).getCouponAmount()));
            }
            // Tiles are appended without clearing the container, so bindData is meant to run once,
            // from the constructor.
            couponContainer.addView(couponView);
        }
    }

    public boolean isShowing() {
        return (popupWindow != null && popupWindow.isShowing());
    }

    public void show() {
        // A show request during an animation is dropped rather than queued.
        if (isAnimating) {
            return;
        }
        // Centred in the anchor view's window with no offset; the anchor must already be attached
        // to a window.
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
        // A dismiss during a running animation, including the show animation, is dropped, so the
        // popup stays open.
        if (isAnimating) {
            return;
        }
        Animation animation = AnimationUtils.loadAnimation(context, ShopMenuResources.AnimRes.wmcom_dialog_dismiss);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isAnimating = false;
                // If the window is already closed, for example by an outside touch, there is
                // nothing left to do.
                if (popupWindow == null || !popupWindow.isShowing()) {
                    return;
                }
                try {
                    // The close is posted to the current thread's looper so it runs after this
                    // animation callback returns instead of inside it.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            // Runs dismissListener, which posts the close event and clears the
                            // busy flag.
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
