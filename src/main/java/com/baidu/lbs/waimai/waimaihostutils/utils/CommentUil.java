/*
 * Formats review scores and arrival times as text on a TextView: a score from 1 to 5 becomes a
 * rating word, and two integers become an "HH:MM" style string.
 */
package com.baidu.lbs.waimai.waimaihostutils.utils;

import android.widget.TextView;

public class CommentUil {

    /**
     * Scores 5 down to 1 map to words from best to worst; any other value, including 0, blanks the
     * view.
     */
    public static void setCommentText(TextView view, int scoreAll) {
        switch (scoreAll) {
            case 5:
                view.setText("很好");
                break;
            case 4:
                view.setText("好");
                break;
            case 3:
                view.setText("一般");
                break;
            case 2:
                view.setText("差");
                break;
            case 1:
                view.setText("很差");
                break;
            default:
                view.setText("");
                break;
        }
    }

    /**
     * Pads a number with a leading zero only when its decimal text is one character long: 9 and 5
     * give "09:05", 12 and 30 give "12:30", and -5 stays "-5".
     */
    public static void formatArriveTime(TextView view,int prefTime,int arrivedTime) {
        String prefix = "";
        String suffix = "";
        if((prefTime + "").length()<2){
            prefix = "0"+prefTime;
        }else{
            prefix = prefTime+"";
        }
        if((arrivedTime + "").length()<2){
            suffix = "0"+arrivedTime;
        }else{
            suffix = arrivedTime+"";
        }
        view.setText(prefix+":"+suffix);
    }

}
