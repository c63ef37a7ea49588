/*
 * Carries the reply to a remind request. It holds a prompt message, the wait before the next
 * remind, and a phone type. The wait is kept as text and also offered parsed into a number.
 */
package me.ele.star.order.model;

import android.text.TextUtils;

import me.ele.star.waimaihostutils.model.JSONModel;

public class OrderRemindModel extends JSONModel {

    public Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public static class Result {

        public String remind_prompt_msg;
        public String next_remind_interval;
        public String remind_phone_type;

        public String getRemind_prompt_msg() {
            return remind_prompt_msg;
        }

        public String getNext_remind_interval() {
            return next_remind_interval;
        }

        /**
         * Parses next_remind_interval and falls back to 0 on null, empty or non-numeric text. For
         * example, "30" gives 30 and "abc" gives 0 because the parse exception is caught.
         */
        public long getNextRemindInterval() {
            long result = 0;
            if (!TextUtils.isEmpty(next_remind_interval)) {
                try {
                    result = Long.parseLong(next_remind_interval);
                } catch (Exception e) {

                }
            }
            return result;
        }

        public String getRemind_phone_type() {
            return remind_phone_type;
        }

    }
}
