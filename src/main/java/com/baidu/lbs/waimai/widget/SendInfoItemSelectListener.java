/*
 * Applies a time tapped in the send-time picker. It records the choice, closes the dialog, updates
 * the shown time and the expected-arrival line, recalculates the takeout cost and finally notifies
 * the widget's listener.
 */
package com.baidu.lbs.waimai.widget;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.lbs.waimai.R;

/**
 * 选择时间回调
 */
final class SendInfoItemSelectListener implements AdapterView.OnItemClickListener {

    private SendInfoWidget widget;

    SendInfoItemSelectListener(SendInfoWidget widget) {
        this.widget = widget;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        widget.timeSelector.selectTime(position);
        widget.timeSelector.setTimeChosen(true);
        widget.timeDialog.close();
        // Only time type "1" shows the expected-arrival line. Any other type, including null,
        // hides it.
        if ("1".equals(widget.timeSelector.getTimeType())) {
            widget.showExpectArrivedTime();
        } else {
            widget.expectTimeView.setVisibility(View.GONE);
        }
        widget.sendTimeView.setText(widget.timeSelector.getSelectedTimeText());
        widget.sendTimeView.setTextColor(widget.getResources().getColor(R.color.custom_title));
        widget.setExpecTakeOutCost();
        // The listener is optional; without one the widget still updates its own views.
        if (widget.listener != null) {
            widget.listener.onTimeChanged();
        }
    }
}
