/*
 * Shows an order's status history as a bottom-anchored dialog that fills the window. The
 * constructor inflates the layout, binds the views and builds the Dialog, so every field is ready
 * once it returns. setHistory rebuilds one row per history entry through refreshItems,
 * addHistoryItem and bindHistoryItem, then scrolls down to the newest entry, and getStatusIcon
 * picks each row's icon from its role. The close icon and the cancel area share one click listener
 * that dismisses the dialog, and show, dismiss and isShowing forward to the Dialog.
 */
package me.ele.star.order.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;

import me.ele.star.order.OrderResources;
import me.ele.star.order.model.OrderModel;
import me.ele.star.pulltorefresh.library.PullToRefreshScrollView;
import me.ele.star.waimaihostutils.utils.CommonUtils;

public class OrderStatusDialog {

    public Activity activity;

    public Dialog dialog;

    public PullToRefreshScrollView scrollView;

    public LinearLayout contentLayout;

    public ImageView cancelButton;

    public View cancelView;

    /**
     * Field initializers, clickListener among them, run before this constructor body, so bindViews
     * can already attach the listener while initDialog runs.
     */
    public OrderStatusDialog(Activity activity) {
        this.activity = activity;
        initDialog();
    }

    /**
     * Rows are rebuilt at once. The scroll is posted so it runs after the new rows have been laid
     * out; scrolling right away would measure the old content. new Handler() binds to the calling
     * thread's Looper, so call this on a thread that has one, normally the main thread.
     */
    public void setHistory(List<OrderModel.OrderDetailData.OrderHistory> list) {
        refreshItems(list);
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                scrollView.getRefreshableView().fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }

    /**
     * The view is bound before the Dialog exists. The window is then stretched to match the parent
     * in both directions, pinned to the bottom and given the bottom-in animation.
     */
    private void initDialog() {
        int layoutId = OrderResources.LayoutRes2.order_status_layout;
        View view = activity.getLayoutInflater().inflate(layoutId, null);
        bindViews(view);
        // dialog
        dialog = new Dialog(activity, OrderResources.ResStyle.global_transparent_dialog);
        Window window = dialog.getWindow();
        dialog.setContentView(view);
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setWindowAnimations(OrderResources.ResStyle.wm_popup_bottom_in_animation);

    }

    public void bindViews(View view) {
        cancelButton = (ImageView) view.findViewById(OrderResources.IdRes2.order_status_cancel);
        cancelView = view.findViewById(OrderResources.IdRes2.cancel_view);
        scrollView = (PullToRefreshScrollView) view.findViewById(OrderResources.IdRes2.order_status_scrollview);
        contentLayout = (LinearLayout) view.findViewById(OrderResources.IdRes2.order_status_content);
        // Pull-to-refresh is switched off, so the view works as a plain scroller, reached through
        // getRefreshableView.
        scrollView.setPullToRefreshEnabled(false);
        cancelButton.setOnClickListener(clickListener);
        cancelView.setOnClickListener(clickListener);
    }

    /**
     * The close icon and the cancel area both dismiss; clicks on any other id are ignored.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == OrderResources.IdRes2.order_status_cancel
                    || view.getId() == OrderResources.IdRes2.cancel_view) {
                dismiss();
            }
        }
    };

    /**
     * Rebuilds the history rows, marking the first and the last entry.
     */
    private void refreshItems(List<OrderModel.OrderDetailData.OrderHistory> list) {
        // Only a list that passes isListNotEmpty clears the old rows. Any other input leaves the
        // rows from an earlier call on screen.
        if (CommonUtils.isListNotEmpty(list)) {
            contentLayout.removeAllViews();
            int size = list.size();
            for (int i = 0; i < size; i++) {
                OrderModel.OrderDetailData.OrderHistory item = list.get(i);
                // Null entries are skipped, but first and last are still decided by index. For [a,
                // null], a gets isFirst and no row gets isLast.
                if (item == null) {
                    continue;
                }
                // The flags are written onto the model object itself, and bindHistoryItem reads
                // isLast back to style the newest row.
                item.setIsFirst((i == 0));
                item.setIsLast((i == size - 1));
                addHistoryItem(item);
            }
        }
    }

    private void addHistoryItem(OrderModel.OrderDetailData.OrderHistory data) {
        // Each entry gets a freshly inflated view, so styling set on one row never carries over to
        // another.
        View view = View.inflate(activity, OrderResources.LayoutRes2.order_status_item, null);

        bindHistoryItem(data, view);
        // add view
        contentLayout.addView(view);
    }

    public void bindHistoryItem(OrderModel.OrderDetailData.OrderHistory data, View item) {
        ImageView statusIcon = (ImageView) item.findViewById(OrderResources.IdRes2.status_icon);
        View statusBottomLine = item.findViewById(OrderResources.IdRes2.order_status_bottom_line);
        TextView timeText = (TextView) item.findViewById(OrderResources.IdRes2.status_time);
        TextView statusTitle = (TextView) item.findViewById(OrderResources.IdRes2.status_title);
        TextView statusSubTitle = (TextView) item.findViewById(OrderResources.IdRes2.status_sub_title);

        // The last row is the current state: its connector line is hidden but keeps its space, and
        // all three texts turn red. Other rows keep the layout's default colours, which is enough
        // because every row is freshly inflated.
        if (data.isLast()) {
            statusBottomLine.setVisibility(View.INVISIBLE);
            statusTitle.setTextColor(activity.getResources().getColor(OrderResources.ColorRes2.waimai_red));
            timeText.setTextColor(activity.getResources().getColor(OrderResources.ColorRes2.waimai_red));
            statusSubTitle.setTextColor(activity.getResources().getColor(OrderResources.ColorRes2.waimai_red));
        } else {
            statusBottomLine.setVisibility(View.VISIBLE);
        }
        // set data
        String statusTitleText = data.getMsg();
        if (!TextUtils.isEmpty(statusTitleText)) {
            statusTitle.setVisibility(View.VISIBLE);
            statusTitle.setText(statusTitleText);
        } else {
            // INVISIBLE keeps the title's space so the rows stay aligned, while an empty subtitle
            // further down uses GONE and collapses.
            statusTitle.setVisibility(View.INVISIBLE);
        }
        String statusSubTitleText = data.getDesc();
        if (!TextUtils.isEmpty(statusSubTitleText)) {
            statusSubTitle.setVisibility(View.VISIBLE);
            statusSubTitle.setText(statusSubTitleText);
        } else {
            statusSubTitle.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(data.getTime())) {
            timeText.setVisibility(View.VISIBLE);
            timeText.setText(data.getTime());
        } else {
            timeText.setVisibility(View.INVISIBLE);
        }

        // The last row gets the highlighted icon for its role, and earlier rows get the _b
        // variant.
        statusIcon.setImageDrawable(getStatusIcon(activity.getResources(), data.getRole(), data.isLast()));
    }

    /**
     * Maps a role string to an icon pair and returns the highlighted one when isSelect is true. A
     * null role becomes the empty string because switching on null would throw. For example, role
     * crm with isSelect false gives order_status_shop_b_icon. An unknown or null role falls back
     * to the service pair, the same one audit uses.
     */
    public Drawable getStatusIcon(Resources res, String param, boolean isSelect) {
        switch (param == null ? "" : param) {
            case "user":
                return isSelect
                        ? res.getDrawable(OrderResources.DrawableRes2.order_status_user_icon) : res
                        .getDrawable(OrderResources.DrawableRes2.order_status_user_b_icon);
            case "crm":
                return isSelect
                        ? res.getDrawable(OrderResources.DrawableRes2.order_status_shop_icon) : res
                        .getDrawable(OrderResources.DrawableRes2.order_status_shop_b_icon);
            case "logistics":
                return isSelect
                        ? res.getDrawable(OrderResources.DrawableRes2.order_status_rider_icon) : res
                        .getDrawable(OrderResources.DrawableRes2.order_status_rider_b_icon);
            case "audit":
                return isSelect
                        ? res.getDrawable(OrderResources.DrawableRes2.order_status_service_icon) : res
                        .getDrawable(OrderResources.DrawableRes2.order_status_service_b_icon);
            case "money":
                return isSelect
                        ? res.getDrawable(OrderResources.DrawableRes2.order_status_money_icon) : res
                        .getDrawable(OrderResources.DrawableRes2.order_status_money_b_icon);
        }

        return isSelect
                ? res.getDrawable(OrderResources.DrawableRes2.order_status_service_icon) : res
                .getDrawable(OrderResources.DrawableRes2.order_status_service_b_icon);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
