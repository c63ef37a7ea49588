/*
 * Holds the delivery-time choices from the server and the user's current pick. Two tables share
 * the Days-then-Times shape: SendTime on tab 0 and SendTimeRange on any other tab. The tab, day
 * and time indexes pick one Times entry, from which getSelectTime builds a label and
 * getSelectTimestamp an identifier. setLastTimestamp snapshots that identifier so getLastTimestamp
 * still returns it after the indexes move. resetDefaultChoice returns to the first tab, day and
 * slot, then snapshots again.
 */
package com.rallavik.order.model;

import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;

import java.util.List;

/**
 * 功能描述：选择送达时间需要的信息，根据后台返回填充
 */
public class SendTimeInfo {
    /**
     * A slot whose timestamp equals either constant shows its time text alone, without the day and
     * the 送达 suffix.
     */
    public static final String TIME_STAMP_DEFAULT = "1";
    public static final String TIME_STAMP_EXPRESS = "2";

    private SendTime mSendTime;
    private SendTimeRange mSendTimeRange;
    private String mLastTimestamp;

    /**
     * Cleared by resetDefaultChoice and set to true only through setChecked.
     */
    private boolean mIsChecked = false; //是否初始化过选择时间

    private int mSelectDayIndex;
    private int mSelectTimeIndex;
    private int mSelectTabIndex;

    public SendTimeInfo() {
    }

    public SendTime getSendTime() {
        return mSendTime;
    }

    public SendTimeRange getSendTimeRange() {
        return mSendTimeRange;
    }

    public SendTime getSelectSendTime() {
        // Tab 0 picks mSendTime; every other value, negatives included, picks mSendTimeRange,
        // which works because SendTimeRange extends SendTime.
        return mSelectTabIndex == 0 ? mSendTime : mSendTimeRange;
    }

    public void setSendTime(SendTime mSendTime) {
        this.mSendTime = mSendTime;
    }

    public void setSendTimeRange(SendTimeRange mSendTimeRange) {
        this.mSendTimeRange = mSendTimeRange;
    }

    public boolean isChecked() {
        return mIsChecked;
    }

    public void setChecked(boolean checked) {
        mIsChecked = checked;
    }

    public boolean isSupportTimeRange() {
        // True only when a range table exists and has at least one day, as judged by
        // WMUtils.hasContent.
        return mSendTimeRange != null && WMUtils.hasContent(mSendTimeRange.getDays());
    }

    public int getSelectDayIndex() {
        return mSelectDayIndex;
    }

    public int getSelectTimeIndex() {
        return mSelectTimeIndex;
    }

    public int getSelectTabIndex() {
        return mSelectTabIndex;
    }

    public void setSelectDayIndex(int selectDayIndex) {
        mSelectDayIndex = selectDayIndex;
    }

    public void setSelectTimeIndex(int selectTimeIndex) {
        mSelectTimeIndex = selectTimeIndex;
    }

    public void setSelectTabIndex(int selectTabIndex) {
        mSelectTabIndex = selectTabIndex;
    }

    /**
     * Reads only from mSendTime, whatever tab is selected; an out-of-range position or an empty
     * table returns null instead of throwing.
     */
    public List<Times> getTimesInDay(int position) {
        if (getSendTime() != null && WMUtils.hasContent(getSendTime().getDays()) && position >= 0 && position < getSendTime().getDays().size()) {
            return getSendTime().getDays().get(position).getTimes();
        } else {
            return null;
        }
    }

    //选择sendTimeInfo中的数据
    public String getSelectTime() {
        // Starts empty, so a missing table or any failure below yields "".
        String selectTime = "";
        try {
            // The indexes are not bounds-checked here: an index past the end throws, the catch
            // prints it, and the method returns the empty string.
            if (getSelectSendTime() != null && WMUtils.hasContent(getSelectSendTime().getDays())) {
                Days days = getSelectSendTime().getDays().get(mSelectDayIndex);
                Times times = days.getTimes().get(mSelectTimeIndex);

                String timeStamp = times.getTimestamp();
                // Example: timestamp "1" with time 12:30 gives just 12:30; timestamp "5" on day 今天
                // gives 今天  12:30送达, with two spaces.
                selectTime = (TIME_STAMP_DEFAULT.equals(timeStamp) || TIME_STAMP_EXPRESS.equals(timeStamp)) ? times.getTime() : days.getDay() + "  " + times.getTime() + "送达";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return selectTime;
    }

    /**
     * 获取派送时间标识
     *
     */
    public String getSelectTimestamp() {
        String selectTime = "";

        try {
            // 送达时间
            if (getSelectSendTime() == null || WMUtils.isListEmpty(getSelectSendTime().getDays())) {
                return selectTime;
            }

            List<Days> mDays = getSelectSendTime().getDays();
            // Unlike getSelectTime, each index is checked, so bad input returns "" without an
            // exception; for example, with 3 days, mSelectDayIndex 3 fails because 3 > 2.
            if (mSelectDayIndex < 0 || mSelectDayIndex > mDays.size() - 1) {
                return selectTime;
            }

            Days dayItem = mDays.get(mSelectDayIndex);
            if (dayItem == null || WMUtils.isListEmpty(dayItem.getTimes())) {
                return selectTime;
            }

            List<Times> times = dayItem.getTimes();
            if (mSelectTimeIndex < 0 || mSelectTimeIndex > times.size() - 1) {
                return selectTime;
            }

            // 派送时间
            Times timesItem = times.get(mSelectTimeIndex);
            // Can still be null if the chosen slot has no timestamp; getLastTimestamp turns such a
            // stored null into "".
            selectTime = timesItem.getTimestamp();
        } catch (Exception e) {
        }

        return selectTime;
    }

    /**
     * 保存此次选择时间标识
     */
    public void setLastTimestamp() {
        mLastTimestamp = getSelectTimestamp();
    }

    /**
     * 获取上次选择的时间标识
     */
    public String getLastTimestamp() {
        // Never null: returns the empty string before any snapshot or when the snapshot was null.
        return (mLastTimestamp == null) ? "" : mLastTimestamp;
    }


    public class SendTime {
        protected List<Days> days;

        public List<Days> getDays() {
            return days;
        }
    }

    public class SendTimeRange extends SendTime {
        protected String send_type;
        protected String guide_text;

        public String getSend_type() {
            return send_type;
        }

        public String getGuide_text() {
            return guide_text;
        }
    }

    public class Days {
        protected String day;
        protected List<Times> times;

        public String getDay() {
            return day;
        }

        public List<Times> getTimes() {
            return times;
        }
    }

    public class Times {
        protected String time;
        protected String timestamp;
        protected String takeout_cost;
        protected String thirtybd_cost;
        protected String highcost_msg;

        public String getTimestamp() {
            return timestamp;
        }

        public String getTime() {
            return time;
        }

        public String getTakeout_cost() {
            return takeout_cost;
        }

        public String getHighcost_msg() {
            return highcost_msg;
        }

        public String getThirtybd_cost() {
            return thirtybd_cost;
        }
    }

    //重置默认选择项
    public void resetDefaultChoice() {
        // The indexes are reset before setLastTimestamp, so the snapshot is taken from tab 0, day
        // 0, slot 0.
        setChecked(false);
        setSelectTabIndex(0);
        setSelectDayIndex(0);
        setSelectTimeIndex(0);
        setLastTimestamp();
    }

    //选择时间回调
    public interface SendTimeSelect {
        void sendTimeSelect();
    }
}
