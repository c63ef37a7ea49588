/*
 * Shows a full-screen, transparent popup carrying a span-styled tip over the shop menu. Tapping
 * anywhere closes it, and tapping the tip itself also posts a SHOPMENU_ANNOUNCE_SHOW event on the
 * default EventBus. Once shown, the popup closes itself after five seconds if it is still open.
 */
package me.ele.star.shopmenu.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import me.ele.star.comuilib.widget.SpanTextBuilder;
import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.waimaihostutils.event.MessageEvent;

public class SpecialTipWidget {
    private Activity activity;
    private PopupWindow popupWindow;
    private View anchorView;
    private SpanTextBuilder tipText;
    private View tipView;
    private View tipContainer, closeView;
    private TextView tipTextView;

    public SpecialTipWidget(Activity activity, View anchorView, SpanTextBuilder tipText) {
        this.activity = activity;
        this.anchorView = anchorView;
        this.tipText = tipText;
        initViews();
    }

    private void initViews() {
        tipView = View.inflate(activity, ShopMenuResources.LayoutRes2.pop_shop_special_tip, null);
        popupWindow = new PopupWindow(tipView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        closeView = tipView.findViewById(ShopMenuResources.IdRes2.root_view);
        tipContainer = tipView.findViewById(ShopMenuResources.IdRes2.shop_special_tip_container);
        tipTextView = (TextView) tipView.findViewById(ShopMenuResources.IdRes2.shop_special_tip_text);
        closeView.setOnClickListener(clickListener);
        tipContainer.setOnClickListener(clickListener);
        tipTextView.setText(tipText);
    }

    /**
     * Both ids close the popup. Only the tip container also posts the event, after dismissing,
     * with an empty message string.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == ShopMenuResources.IdRes2.root_view) {
                dismiss();
            } else if (v.getId() == ShopMenuResources.IdRes2.shop_special_tip_container) {
                dismiss();
                EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.SHOPMENU_ANNOUNCE_SHOW));
            }
        }
    };

    /**
     * The Handler binds to the calling thread's Looper, so show must run on a thread that has one,
     * normally the UI thread. The 5000 ms check on isShowing skips dismissing a popup that a tap
     * has already closed.
     */
    public void show() {
        popupWindow.showAtLocation(anchorView, Gravity.LEFT, 0, 0);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (popupWindow.isShowing()) {
                    dismiss();
                }
            }
        }, 5000);
    }

    /**
     * An IllegalArgumentException from dismiss is caught and logged, so neither the delayed
     * auto-close nor the tap handlers crash.
     */
    public void dismiss() {
        try {
            popupWindow.dismiss();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
}
