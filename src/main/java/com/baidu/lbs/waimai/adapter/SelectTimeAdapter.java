/*
 * Fills the send-time dialog with the delivery times of the selector's current day. Each row shows
 * its time text, an expected-arrival line for the immediate-delivery slot, and a delivery-fee line
 * when one applies.
 */
package com.baidu.lbs.waimai.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.WaimaiApplication;
import com.baidu.lbs.waimai.model.ConfirmOrderTaskModel;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.widget.SendInfoWidget;

import java.util.List;

public final class SelectTimeAdapter extends SelectDialogAdapter {
    private String timestamp;

    /**
     * timestamp is shown in the expected-arrival line. extra becomes the base class's extra
     * and gates the fee line.
     */
    public SelectTimeAdapter(Context context, SendInfoWidget.SendTimeSelector selector, String timestamp, String extra) {
        super(context, selector, extra);
        this.timestamp = timestamp;
    }

    @Override
    protected final int getLayoutRes() {
        return R.layout.layout_select_dialog_item_time;
    }

    @Override
    protected final List<ConfirmOrderTaskModel.Result.ExactTime> loadItems(SendInfoWidget.SendTimeSelector selector) {
        // A null selector yields a null list, which the base class reports as zero rows.
        return selector == null ? null : selector.getTimesForDay(selector.getDayIndex());
    }

    @Override
    protected final void bindView(TextView primary, TextView secondary, TextView extra, Object item, int position,
            SendInfoWidget.SendTimeSelector selector, String str) {
        ConfirmOrderTaskModel.Result.ExactTime et = (ConfirmOrderTaskModel.Result.ExactTime) item;
        primary.setText(et.getTime());
        // A row counts as immediate delivery when its time text is that fixed label or its
        // timestamp is "1". Only such a row can show the formatted arrival time, and only when the
        // selector does not report a single slot.
        if ("立即配送".equals(et.getTime()) || "1".equals(et.getTimestamp())) {
            if (selector.isSingleSlot()) {
                secondary.setVisibility(View.GONE);
            } else {
                secondary.setVisibility(View.VISIBLE);
                secondary.setText(String.format(WaimaiApplication.getInstance().getResources()
                        .getString(R.string.confirmorder_sendtime_expectarrive), Utils.formathhMM(this.timestamp)));
            }
        } else {
            secondary.setVisibility(View.GONE);
        }
        // The fee line shows only when the cost is non-empty and not "0" and the extra flag is
        // exactly "1". For example, cost "3" with flag "1" is shown formatted, while cost "3" with
        // flag "0" or null hides the line and returns early.
        if (TextUtils.isEmpty(et.getTakeout_cost()) || "0".equals(et.getTakeout_cost()) || !"1".equals(str)) {
            extra.setVisibility(View.GONE);
            return;
        }
        extra.setVisibility(View.VISIBLE);
        extra.setText(String.format(WaimaiApplication.getInstance().getResources()
                .getString(R.string.confirmorder_sendtime_takeoutcost), et.getTakeout_cost()));
    }

    @Override
    protected final int getTitleViewId() {
        return R.id.tv_time;
    }

    @Override
    protected final int getSecondaryViewId() {
        return R.id.select_dialog_sendtime_expect;
    }

    @Override
    protected final int getThirdViewId() {
        return R.id.select_dialog_sendtime_takeout;
    }
}
