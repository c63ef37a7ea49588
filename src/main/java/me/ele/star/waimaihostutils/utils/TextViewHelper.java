/*
 * Writes two kinds of display text into a TextView: a rating from one to five mapped to a word,
 * and an hour:minute time with each part padded to two characters.
 */
package me.ele.star.waimaihostutils.utils;

import android.widget.TextView;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

/**
 * textview 帮助类
 */
public class TextViewHelper {
    public TextViewHelper() {
        InstantFixClassMap.get(3524, 22713);
    }

    // 设置评价文本
    public static void setRatingText(TextView tv, int ratingStar) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3524, 22714);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(22714, tv, new Integer(ratingStar));
        } else {
            // Ratings outside 1 to 5, including 0, clear the text instead of leaving the previous
            // value.
            switch (ratingStar) {
                case 1:
                    tv.setText("很差");
                    break;
                case 2:
                    tv.setText("差");
                    break;
                case 3:
                    tv.setText("一般");
                    break;
                case 4:
                    tv.setText("好");
                    break;
                case 5:
                    tv.setText("很好");
                    break;
                default:
                    tv.setText("");
                    break;
            }
        }
    }

    // 设置时间text
    public static void setTimeText(TextView tv, int hour, int minute) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3524, 22715);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(22715, tv, new Integer(hour), new Integer(minute));
        } else {
            String strHour = hour + "";
            String strMinute = minute + "";
            // Pads only single-character values: hour 9 and minute 5 give 09:05, while 12 and 30
            // stay as they are. A negative digit such as -5 already has two characters and is not
            // padded.
            if (strHour.length() < 2) {
                strHour = "0" + hour;
            }
            if (strMinute.length() < 2) {
                strMinute = "0" + minute;
            }
            tv.setText(strHour + ":" + strMinute);
        }
    }
}
