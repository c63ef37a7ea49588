/*
 * Handles a tap on a day in the send-time picker: selects that day, rebuilds the time list for it
 * and redraws the day list.
 */
package com.baidu.lbs.waimai.widget;

import android.view.View;
import android.widget.AdapterView;

/**
 * 选择日期回调
 */
final class SendInfoItemClickListener implements AdapterView.OnItemClickListener {

    private SendInfoWidget widget;

    SendInfoItemClickListener(SendInfoWidget widget) {
        this.widget = widget;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The day must be selected before refreshTimes runs, so the time list is rebuilt for the
        // new day.
        widget.timeSelector.selectDay(position);
        widget.timeAdapter.refreshTimes();
        widget.dayAdapter.notifyDataSetChanged();
    }
}
