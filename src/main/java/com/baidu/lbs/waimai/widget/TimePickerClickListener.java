/*
 * Opens a 24-hour time picker for the delivery time after sending a click statistic. The picker
 * starts at the hour and minute held in the comment view's calendar, and the chosen time goes to
 * that view's time-set listener.
 */
package com.baidu.lbs.waimai.widget;

import android.app.TimePickerDialog;
import android.view.View;

import com.baidu.lbs.waimai.util.Utils;

import java.util.Calendar;

final class TimePickerClickListener implements View.OnClickListener {

    private SelfLogisticsCommentView commentView;

    TimePickerClickListener(SelfLogisticsCommentView commentView) {
        this.commentView = commentView;
    }

    @Override
    public void onClick(View v) {
        Utils.sendStatistic("addcommentpg.picktime", "click");
        // The final true makes the picker use 24-hour format.
        TimePickerDialog timePickerDialog =
                new TimePickerDialog(commentView.context,
                        commentView.timeSetListener,
                    commentView.calendar.get(Calendar.HOUR_OF_DAY),
                    commentView.calendar.get(Calendar.MINUTE), true);

        timePickerDialog.setTitle("选择送达时间");
        timePickerDialog.show();
    }
}
