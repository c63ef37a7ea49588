/*
 * Static helpers that fill a TextView: a text label for ratings 1 to 5, and an hour:minute time
 * string with each part zero-padded to two digits.
 */
package com.baidu.lbs.waimai.comment;

import android.widget.TextView;

public final class CommentTextBinder {

    /**
     * 绑定评级标签
     */
    public static void setRatingLabel(TextView label, int rating) {
        // Any rating outside 1 to 5, including 0, sets the label to an empty string.
        switch (rating) {
            case 1:
                label.setText("很差");
                break;
            case 2:
                label.setText("差");
                break;
            case 3:
                label.setText("一般");
                break;
            case 4:
                label.setText("好");
                break;
            case 5:
                label.setText("很好");
                break;
            default:
                label.setText("");
                break;
        }
    }

    /**
     * 设置时间显示
     */
    public static void setTimeText(TextView textView, int hourOfDay, int minute) {
        String hour = String.valueOf(hourOfDay);
        String minuteValue = String.valueOf(minute);
        // Single-digit values get one leading zero: 9 becomes "09", while 12 stays "12".
        if (hour.length() < 2) {
            hour = "0" + hour;
        }

        if (minuteValue.length() < 2) {
            minuteValue = "0" + minuteValue;
        }

        // For example, hour 9 and minute 5 produce "09:05".
        textView.setText(hour + ":" + minuteValue);
    }
}
