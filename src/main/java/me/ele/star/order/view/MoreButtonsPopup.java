/*
 * Shows a full-screen popup anchored to the bottom of an activity's window, listing
 * caller-supplied text buttons separated by thin dividers above a cancel row. The constructor
 * builds the window and wires the cancel views once, and each showButtons call refills the list,
 * reports a statistic and shows the window. Button clicks are wrapped in listeners built around
 * this popup, and handleButtonClick closes the popup before forwarding the click to the caller's
 * listener.
 */
package me.ele.star.order.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.List;

import me.ele.star.order.OrderResources;
import me.ele.star.waimaihostutils.stat.StatReporter2;

public class MoreButtonsPopup {
    public Activity activity;
    public View contentView;
    public PopupWindow popupWindow;
    public View decorView;
    public View cancelBackground;
    public TextView cancelText;
    public LinearLayout buttonContainer;
    public View.OnClickListener clickListener;

    public MoreButtonsPopup(Activity activity) {
        // Must be set before initView runs, because initView attaches this listener to the cancel
        // text and background; reversing the two steps would leave those views with a null
        // listener.
        clickListener = new MoreButtonsPopupCancelListener(this);
        this.activity = activity;
        decorView = activity.getWindow().getDecorView();
        initView();
    }

    public void showButtons(final List<TextView> buttons, final View.OnClickListener clickListener) {
        populateButtons(buttons, clickListener);
        StatReporter2.sendStatistic("selectcancelmodelv", "show");
        popupWindow.showAtLocation(decorView, Gravity.BOTTOM, 0, 0);
        // The dismiss listener is attached after the window is shown, and it is replaced on every
        // call.
        popupWindow.setOnDismissListener(new PopupDismissListener(this));
    }

    public final void clearButtons() {
        if (buttonContainer != null) {
            buttonContainer.removeAllViews();
        }
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    private void initView() {
        contentView = View.inflate(activity, OrderResources.LayoutRes2.order_detail_button_more_view, null);
        // Both dimensions are MATCH_PARENT, so the popup covers the whole window and the
        // background drawable acts as a dim layer behind the content.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(OrderResources.ColorRes2.wmui_primary_dialog_bg)));

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        setLayoutInScreen(true);

        cancelBackground = contentView.findViewById(OrderResources.IdRes2.bg_cancel_view);
        cancelText = (TextView) contentView.findViewById(OrderResources.IdRes2.cancel);
        cancelText.setOnClickListener(clickListener);
        cancelBackground.setOnClickListener(clickListener);
        buttonContainer = (LinearLayout) contentView.findViewById(OrderResources.IdRes2.button_lists);
    }

    private void populateButtons(final List<TextView> buttons, final View.OnClickListener clickListener) {
        // Clearing first keeps repeated calls from piling up earlier buttons. An empty list leaves
        // the container empty.
        buttonContainer.removeAllViews();
        for (int i = 0; i < buttons.size(); i++) {
            TextView button = buttons.get(i);
            buttonContainer.addView(button);
            button.setOnClickListener(new DelegatingClickListener(this, clickListener));

            // Dividers go only between buttons, so 3 buttons give 5 children: button, divider,
            // button, divider, button. The height of 1 is in pixels.
            if (i != buttons.size() - 1) {
                View divider = new View(buttonContainer.getContext());
                divider.setBackgroundColor(0xFFEFEFEF);
                buttonContainer.addView(divider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
            }
        }
    }

    public final void handleButtonClick(final View.OnClickListener clickListener, final View view) {
        // The popup is closed before the caller's handler runs, so that handler already sees it
        // dismissed.
        dismiss();
        clickListener.onClick(view);
    }

    public final void onCancelClicked(View view) {
        // Only the cancel background and cancel text close the popup, and any other view id is
        // ignored.
        if (view.getId() == OrderResources.IdRes2.bg_cancel_view ||
                view.getId() == OrderResources.IdRes2.cancel) {
            dismiss();
        }
    }

    // Sets PopupWindow's hidden mLayoutInScreen flag through reflection
    public void setLayoutInScreen(boolean b) {
        try {
            // Below Lollipop nothing is written. A missing field or a refused access is only
            // printed, so the popup still shows with its default layout.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Field mLayoutInScreen = PopupWindow.class.getDeclaredField("mLayoutInScreen");
                mLayoutInScreen.setAccessible(true);
                mLayoutInScreen.set(popupWindow, b);
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
