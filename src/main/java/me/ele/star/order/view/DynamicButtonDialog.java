/*
 * Shows a popup with an optional title and a list of buttons taken from a button-info model, one
 * row for each entry with a non-empty message. Tapping a row routes to its jump address if one is
 * set. It then sends a click statistic when that address names a cancel or feedback flow, choosing
 * the page key by whether the host is the order detail activity. Every tap ends by dismissing the
 * popup.
 */
package me.ele.star.order.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import me.ele.star.comuilib.widget.PopupDialog;
import me.ele.star.order.OrderResources;
import me.ele.star.order.activity.OrderDetailActivity;
import me.ele.star.order.model.OverTimeCancelModel;
import me.ele.star.router.web.UrlRouter;
import me.ele.star.waimaihostutils.stat.StatReporter2;

public class DynamicButtonDialog extends PopupDialog {
    public Activity activity3;
    public TextView titleView;
    public LinearLayout buttonContainer;

    public DynamicButtonDialog(Activity context, OverTimeCancelModel.ButtonInfo info) {
        super(context, OrderResources.LayoutRes2.order_dynamic_dialog_layout);
        this.activity3 = context;
        bindButtonInfo(info);
    }

    /**
     * Null info returns before the container is looked up, so any later addButton call needs
     * non-null info here. A null or empty button list leaves only the title.
     */
    private void bindButtonInfo(OverTimeCancelModel.ButtonInfo info) {
        if (info == null) {
            return;
        }
        buttonContainer = (LinearLayout) contentView.findViewById(OrderResources.IdRes2.dynamic_dialog_root);
        titleView = (TextView) contentView.findViewById(OrderResources.IdRes2.dynamic_dialog_title);
        if (TextUtils.isEmpty(info.getTitle())) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(info.getTitle());
        }

        List<OverTimeCancelModel.Buttons> listBtn = info.getButton();
        if (listBtn == null || listBtn.size() == 0) {
            return;
        }
        // Rows keep the list order. Entries with an empty message are skipped even if they carry a
        // jump address, while an empty jump still yields a row.
        for (OverTimeCancelModel.Buttons button : listBtn) {
            String title = button.getMsg();
            String url = button.getJump();
            if (TextUtils.isEmpty(title)) {
                continue;
            }
            addButton(title, "", url);
        }
    }

    /**
     * 增加一个按钮到悬浮窗中
     *
     * @param title    标题
     * @param subTitle 上行标题
     * @param jump     事件跳转地址
     */
    public void addButton(String title, String subTitle, final String jump) {
        // The listener reads jump through the captured final parameter; the row tag holds the same
        // value.
        View view = View.inflate(activity3, OrderResources.LayoutRes2.order_dynamic_button_dialog_item, null);
        TextView titleTextView = (TextView) view.findViewById(OrderResources.IdRes2.button_item_title);
        titleTextView.setText(title);

        TextView smallTitleTextView = (TextView) view.findViewById(OrderResources.IdRes2.button_item_small_title);
        if (!android.text.TextUtils.isEmpty(subTitle)) {
            smallTitleTextView.setVisibility(View.VISIBLE);
            smallTitleTextView.setText(subTitle);
        } else {
            smallTitleTextView.setVisibility(View.GONE);
        }

        view.setTag(jump);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty jump the click only dismisses. The substring checks run in order,
                // so an address containing both overtimecancel and feedback reports the no-receive
                // key; an address containing neither routes without a statistic.
                if (!TextUtils.isEmpty(jump)) {
                    UrlRouter.route(jump, activity3);
                    if (jump.contains("overtimecancel")) {
                        if (activity3 instanceof OrderDetailActivity) {
                            StatReporter2.sendStatistic("orderdetailpg.receivelv.noreceivebtn", "click");
                        } else {
                            StatReporter2.sendStatistic("orderlistpg.receivelv.noreceivebtn", "click");
                        }
                    } else if (jump.contains("feedback")) {
                        if (activity3 instanceof OrderDetailActivity) {
                            StatReporter2.sendStatistic("orderdetailpg.receivelv.receivebtn", "click");
                        } else {
                            StatReporter2.sendStatistic("orderlistpg.receivelv.receivebtn", "click");
                        }
                    }
                }
                dismiss();
            }
        });
        buttonContainer.addView(view);
    }
}
