/*
 * The constructor inflates the layout and builds the popup with its background, focus, outside
 * touch and clipping set, then attaches the click and dismiss listeners. Tapping the root view or
 * the close icon runs the animated dismiss and reports a close-button click event. Callers fill
 * coupons through getCouponList and then call show. The window itself is removed only after the
 * exit animation ends, one posted message later.
 */
package me.ele.star.shopmenu.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import me.ele.star.shopmenu.R;
import me.ele.star.waimaihostutils.stat.StatReporter2;

/**
 * Full-window coupon popup centered over the anchor's window. Its content slides in and out, and
 * the animating flag makes show and dismiss return early while either animation runs.
 */
public class ShopCouponDialog {
    public Context context;
    public View anchorView;
    public View contentView;
    public PopupWindow popupWindow;
    public View rootView;
    public ImageView closeIcon;

    public boolean animating;

    public ShopCouponDialog(Context context, View anchorView) {
        this.context = context;
        this.anchorView = anchorView;
        initViews();
        bindListeners();
    }

    /**
     * Public so a subclass can supply a different layout; it is read once, by initViews during
     * construction.
     */
    public int getLayoutId() {
        return R.layout.shop_card_coupon_dialog_content;
    }

    private void initViews() {
        contentView = View.inflate(context, getLayoutId(), null);
        // MATCH_PARENT both ways, with clipping turned off below, lets the popup fill the window
        // and extend past the screen edges.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.shop_menu_default_dialog_bg_color)));
        popupWindow.setAnimationStyle(R.style.wmcom_popwindow_animation);
        popupWindow.setFocusable(true);
        popupWindow.setClippingEnabled(false);
        popupWindow.setOutsideTouchable(true);
        // Both ids must exist in the layout from getLayoutId, since bindListeners sets listeners
        // on them without a null check.
        rootView = contentView.findViewById(R.id.root_view);
        closeIcon = (ImageView) contentView.findViewById(R.id.close_icn);

    }

    private void bindListeners() {
        rootView.setOnClickListener(clickListener);
        popupWindow.setOnDismissListener(dismissListener);
        closeIcon.setOnClickListener(clickListener);
    }

    /**
     * popup_close is accepted, but no view with that id is given this listener here. The stat
     * event is sent even when dismiss returns early because an animation is running.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.root_view
                    || v.getId() == R.id.popup_close
                    || v.getId() == R.id.close_icn) {
                dismiss();
                StatReporter2.sendEventSimple("shoppg.hongbaopg.closebtn", "click");
            }
        }
    };

    /**
     * Empty, so nothing extra happens when the window closes, whether after the exit animation or
     * from an outside touch.
     */
    public PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {

        }
    };

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void show() {
        // Ignored while the enter or exit animation is running, so repeated taps do not restart
        // it.
        if (animating) {
            return;
        }
        // The window is shown first so the content view is attached when its slide-in animation
        // starts.
        popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
        Animation animation
                = AnimationUtils.loadAnimation(context, R.anim.wmui_popup_bottom_in);
        animation.setAnimationListener(new Animation.AnimationListener() {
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
        contentView.startAnimation(animation);
    }

    public void dismiss() {
        if (animating) {
            return;
        }
        // The window stays open during the slide-out and is closed only once it ends.
        Animation animation
                = AnimationUtils.loadAnimation(context, R.anim.wmui_popup_bottom_out);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animating = false;
                // 通过Handler post到消息队列中再执行dismiss
                if ((popupWindow != null) && (popupWindow.isShowing())) {
                    try {
                        // Posting defers the actual dismiss until after this animation callback
                        // has returned.
                        Handler handler = new Handler();
                        handler.post(new Runnable() {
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
        contentView.startAnimation(animation);
    }

    /**
     * Looks the container up on each call; the cast needs coupon_list in the layout to be a
     * LinearLayout.
     */
    public LinearLayout getCouponList() {
        return (LinearLayout) contentView.findViewById(R.id.coupon_list);
    }
}
