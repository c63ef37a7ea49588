/*
 * Stores the time picked in the dialog. It shows the time in the comment view's arrival field and
 * writes it into the shared calendar, so the picker opens at that time next time: picking 18:30
 * reopens at 18:30.
 */
package com.baidu.lbs.waimai.widget;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.baidu.lbs.waimai.comment.CommentTextBinder;

import java.util.Calendar;

final class TimeSetListener implements TimePickerDialog.OnTimeSetListener {

    private SelfLogisticsCommentView commentView;

    TimeSetListener(SelfLogisticsCommentView commentView) {
        this.commentView = commentView;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        CommentTextBinder.setTimeText(commentView.arriveTimeView, hourOfDay, minute);
        commentView.calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        commentView.calendar.set(Calendar.MINUTE, minute);
    }
}
