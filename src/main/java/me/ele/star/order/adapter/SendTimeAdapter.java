/*
 * Binds one delivery-time option per list row: the time text, an optional expected-arrival line, a
 * cost line and a high-cost notice, each shown only when its data is present. The overrides give
 * the inherited TextListAdapter a layout and four view ids, and bindItem fills four TextViews for
 * one item and row index. arrivalTime is shared by every row and only feeds the expected-arrival
 * text, while the text colour of all four views depends on whether the row index equals the
 * inherited selectedPosition.
 */
package me.ele.star.order.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import me.ele.star.comuilib.widget.SpanTextBuilder;
import me.ele.star.order.OrderResources.ColorRes2;
import me.ele.star.order.OrderResources.IdRes2;
import me.ele.star.order.OrderResources.LayoutRes2;
import me.ele.star.order.OrderResources.ResStyle;
import me.ele.star.order.OrderResources.StringRes2;
import me.ele.star.order.model.SendTimeInfo;
import me.ele.star.waimaihostutils.utils.TimeFormatter;

/**
 * 送达时间类
 *
 */
public class SendTimeAdapter extends TextListAdapter<SendTimeInfo.Times> {

    /**
     * Raw arrival time from the constructor; it is run through TimeFormatter.format each time a
     * row whose timestamp is "1" is bound, so changing it affects rows bound afterwards.
     */
    public String arrivalTime;

    /**
     * currentIndex is handed to TextListAdapter unchanged.
     */
    public SendTimeAdapter(Context context, String time, List<SendTimeInfo.Times> items, int currentIndex) {
        super(context, items, currentIndex);
        arrivalTime = time;
    }

    @Override
    public int getLayoutId() {
        return LayoutRes2.order_select_dialog_item_time;
    }

    @Override
    public int getPrimaryViewId() {
        return IdRes2.tv_time;
    }

    @Override
    public int getSecondaryViewId() {
        return IdRes2.select_dialog_sendtime_expect;
    }

    @Override
    public int getTertiaryViewId() {
        return IdRes2.select_dialog_sendtime_takeout;
    }

    @Override
    public int getQuaternaryViewId() {
        return IdRes2.select_dialog_sendtime_high_cost;
    }

    @Override
    public void bindItem(
            TextView tv0, TextView tv1, TextView tv2,
            TextView tv3, SendTimeInfo.Times item, int position) {
        tv0.setText(item.getTime());
        // Only a timestamp equal to the string "1" shows the expected-arrival line; a null
        // timestamp goes to the else branch because equals is called on the literal.
        if ("1".equals(item.getTimestamp())) {
            tv1.setVisibility(View.VISIBLE);
            String formatTime = TimeFormatter.format(arrivalTime);
            // A non-empty thirtybd cost selects the _3 string, otherwise the _2 string is used;
            // both take the formatted arrival time as their single format argument.
            if (!TextUtils.isEmpty(item.getThirtybd_cost())) {
                tv1.setText(String.format(context.getResources().getString(StringRes2.confirmorder_sendtime_expectarrive_3), formatTime));
            } else {
                tv1.setText(String.format(context.getResources().getString(StringRes2.confirmorder_sendtime_expectarrive_2), formatTime));
            }
        } else {
            tv1.setVisibility(View.GONE);
        }
        // The cost is built as currency label plus amount, each with its own text appearance; a
        // non-empty thirtybd_cost appends " + " and a second pair, so takeout 5 and thirtybd 3
        // read as currency 5 + currency 3.
        if (!TextUtils.isEmpty(item.getTakeout_cost())) {
            tv2.setVisibility(View.VISIBLE);
            SpanTextBuilder spanText = new SpanTextBuilder();
            spanText.append(context.getResources().getString(StringRes2.waimai_cny), new TextAppearanceSpan(context, ResStyle.confirm_dialog_item_cost_cny))
                    .append(item.getTakeout_cost(), new TextAppearanceSpan(context, ResStyle.confirm_dialog_item_cost));
            if (!TextUtils.isEmpty(item.getThirtybd_cost())) {
                spanText.append(" + ").append(context.getResources().getString(StringRes2.waimai_cny), new TextAppearanceSpan(context, ResStyle.confirm_dialog_item_cost_cny))
                        .append(item.getThirtybd_cost(), new TextAppearanceSpan(context, ResStyle.confirm_dialog_item_cost));
            }
            tv2.setText(spanText);
        } else {
            tv2.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(item.getHighcost_msg())) {
            tv3.setVisibility(View.VISIBLE);
            tv3.setText(item.getHighcost_msg());
        } else {
            tv3.setVisibility(View.GONE);
        }
        // Each bind sets the colour of all four views, so a view bound earlier for the selected
        // row loses the highlight when rebound to another row.
        int textColor;
        if (position == selectedPosition) {
            textColor = context.getResources().getColor(ColorRes2.waimai_red);
        } else {
            textColor = context.getResources().getColor(ColorRes2.waimai_text_black);
        }
        tv0.setTextColor(textColor);
        tv1.setTextColor(textColor);
        tv2.setTextColor(textColor);
        tv3.setTextColor(textColor);
    }

}
