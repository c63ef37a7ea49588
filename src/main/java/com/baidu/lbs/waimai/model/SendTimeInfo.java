/*
 * Tracks the delivery-time choice for an order. It keeps two schedules, a plain SendTime and a
 * SendTimeRange subtype, plus tab, day and time indices that pick one slot from them.
 * getSelectSendTime uses the tab index to choose the schedule, then getSelectTime and
 * getSelectTimestamp walk day and time lists by the stored indices. setLastTimestamp snapshots the
 * current timestamp so a later change can be compared. resetDefaultChoice puts everything back to
 * the first slot, and SendTimeSelect is a callback shape for reporting a choice.
 */
package com.baidu.lbs.waimai.model;

import com.baidu.lbs.waimai.waimaihostutils.utils.DensityUtils;

import gpt.ErrorLogger;

import java.util.List;

public class SendTimeInfo {
    private SendTime mSendTime;
    private SendTimeRange mSendTimeRange;

    //是否手动选择过送达时间
    private boolean mIsChecked = false;

    /**
     * Same values that getSelectTime tests as literals to decide how the label is built.
     */
    public final static String TIME_STAMP_DEFAULT = "1";
    public final static String TIME_STAMP_EXPRESS = "2";

    /**
     * Indices are not range-checked when set; getSelectTimestamp checks them on read, while
     * getSelectTime relies on its catch.
     */
    private int mSelectDayIndex;
    private int mSelectTimeIndex;
    private int mSelectTabIndex;

    /**
     * Null until setLastTimestamp runs; the getter turns null into "".
     */
    private String mLastTimestamp;

    public SendTime getSendTime() {
        return mSendTime;
    }

    public SendTimeRange getSendTimeRange() {
        return mSendTimeRange;
    }

    /**
     * Tab 0 gives the plain schedule; any other value, including negatives, gives the range
     * schedule.
     */
    public SendTime getSelectSendTime() {
        return mSelectTabIndex == 0 ? mSendTime : mSendTimeRange;
    }

    public void setSendTime(SendTime sendTime) {
        this.mSendTime = sendTime;
    }

    public void setSendTimeRange(SendTimeRange sendTimeRange) {
        this.mSendTimeRange = sendTimeRange;
    }

    public boolean isChecked() {
        return mIsChecked;
    }

    public void setChecked(boolean isChecked) {
        this.mIsChecked = isChecked;
    }

    /**
     * Range support needs both a range object and a non-empty day list, so an empty range reads as
     * unsupported.
     */
    public boolean isSupportTimeRange() {
        return null != mSendTimeRange && DensityUtils.isNotEmpty(mSendTimeRange.getDays());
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
        this.mSelectDayIndex = selectDayIndex;
    }

    public void setSelectTimeIndex(int selectTimeIndex) {
        this.mSelectTimeIndex = selectTimeIndex;
    }

    public void setSelectTabIndex(int mSelectTabIndex) {
        this.mSelectTabIndex = mSelectTabIndex;
    }

    /**
     * Reads only the plain schedule, never the range, and returns null for a missing schedule, an
     * empty day list or an index outside 0..size-1.
     */
    public List<Times> getTimesInDay(int dayIndex) {

        if (null != getSendTime() && DensityUtils.isNotEmpty(getSendTime().getDays()) && dayIndex >= 0 && dayIndex < getSendTime().getDays().size()) {
            Days item = getSendTime().getDays().get(dayIndex);
            return item.getTimes();
        }
        return null;
    }

    /**
     * Indices are not checked here; an out-of-range index or a null times list throws, which is
     * logged, and "" is returned. For timestamps "1" or "2" only the slot text is used; otherwise
     * day and time are joined with two spaces plus a suffix, so day "Mon" and time "12:30" give
     * "Mon  12:30送达".
     */
    public String getSelectTime() {
        String selectTime = "";

        try {

            if (null != getSelectSendTime() && DensityUtils.isNotEmpty(getSelectSendTime().getDays())) {
                Days selectDay = getSelectSendTime().getDays().get(mSelectDayIndex);
                Times selectTimes = selectDay.getTimes().get(mSelectTimeIndex);
                String timestamp = selectTimes.getTimestamp();
                if (!"1".equals(timestamp) && !"2".equals(timestamp)) {
                    selectTime = selectDay.getDay() + "  " + selectTimes.getTime() + "送达";
                } else {
                    selectTime = selectTimes.getTime();
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }

        return selectTime;
    }

    /**
     * Bounds-checks both indices and returns "" for any missing or out-of-range step. If the
     * chosen slot has a null timestamp, the result is null.
     */
    public String getSelectTimestamp() {
        String timestamp = "";

        try {
            if (getSelectSendTime() != null && !DensityUtils.isEmpty(getSelectSendTime().getDays())) {
                List<Days> dayList = getSelectSendTime().getDays();
                if (mSelectDayIndex >= 0 && mSelectDayIndex <= dayList.size() - 1) {
                    Days selectDay = dayList.get(mSelectDayIndex);
                    if (selectDay != null && !DensityUtils.isEmpty(selectDay.getTimes())) {
                        List<Times> timeList = selectDay.getTimes();
                        if (mSelectTimeIndex >= 0 && mSelectTimeIndex <= timeList.size() - 1) {
                            Times selectTime = timeList.get(mSelectTimeIndex);
                            timestamp = selectTime.getTimestamp();
                        }
                    }
                }
            }
        } catch (Exception e) {
            // 出错时返回空时间戳
        }

        return timestamp;
    }

    /**
     * Must run after the indices are set, since it reads the current selection.
     */
    public void setLastTimestamp() {
        mLastTimestamp = getSelectTimestamp();
    }

    public String getLastTimestamp() {
        return mLastTimestamp == null ? "" : mLastTimestamp;
    }

    /**
     * The indices are reset before setLastTimestamp so the snapshot is the first slot of the plain
     * schedule. Reversing the order would store the old choice.
     */
    public void resetDefaultChoice() {
        setChecked(false);
        setSelectTabIndex(0);
        setSelectDayIndex(0);
        setSelectTimeIndex(0);
        setLastTimestamp();
    }

    /**
     * Non-static inner classes, so instances need an enclosing SendTimeInfo. SendTimeRange extends
     * SendTime, which lets getSelectSendTime return either through one type.
     */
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

    /**
     * One slot: display time, timestamp code and cost strings; getTimestamp feeds
     * getSelectTimestamp.
     */
    public class Times {
        protected String takeout_cost;
        protected String thirtybd_cost;

        public String getTimestamp() {
            return timestamp;
        }

        protected String time;
        protected String timestamp;
        protected String highcost_msg;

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

    /**
     * Callback with no arguments, so a listener must read the choice back from this object.
     */
    public interface SendTimeSelect {
        void sendTimeSelect();
    }
}
