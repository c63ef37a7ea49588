/*
 * Holds the delivery-time options for an order and the user's current pick among them. There are
 * two SendTime trees, a plain one and a SendTimeRange that adds guide text and a send type, and
 * each lists Days that list Times. mSelectTabIndex chooses which tree is live, and the day and
 * time indexes point into that tree. getSelectTime and getSelectTimestamp read the pick through
 * those indexes, setLastTimestamp saves the timestamp, and resetDefaultChoice moves everything
 * back to the first tab, day and time. Every method except the constructors first asks
 * InstantFixClassMap for a replacement and, when one is returned, dispatches to it instead of
 * running its own body.
 */
package me.ele.star.order.model;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.List;

import me.ele.star.waimaihostutils.utils.CommonUtils;

public class SendTimeInfo {
    /**
     * getSelectTime compares against the same literals, "1" and "2". A Times whose timestamp
     * equals either one is shown by its time text alone.
     */
    public static final String TIME_STAMP_DEFAULT = "1";
    public static final String TIME_STAMP_EXPRESS = "2";
    /**
     * Selection state. Only the setters and resetDefaultChoice write these fields, and they accept
     * any value without checks.
     */
    public boolean mIsChecked = false;
    /**
     * Null until setLastTimestamp first runs; getLastTimestamp turns that null into "".
     */
    public String mLastTimestamp;
    /**
     * The setters do not range-check the three indexes. getSelectTimestamp range-checks them when
     * reading, while getSelectTime falls back to "" when the lookup throws.
     */
    public int mSelectDayIndex;
    public int mSelectTabIndex;
    public int mSelectTimeIndex;
    public SendTime mSendTime;
    public SendTimeRange mSendTimeRange;

    public interface SendTimeSelect {
        void sendTimeSelect();
    }

    /**
     * Extends SendTime so that getSelectSendTime can return either tree under one type. Because it
     * is an inner class, each instance needs an enclosing SendTimeInfo.
     */
    public class SendTimeRange extends SendTime {
        public String guide_text;
        public String send_type;

        public SendTimeRange() {
            super();
            InstantFixClassMap.get(632, 4469);
        }

        public String getSend_type() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(632, 4470);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(4470, this) : this.send_type;
        }

        public String getGuide_text() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(632, 4471);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(4471, this) : this.guide_text;
        }
    }

    public class SendTime {
        public List<Days> days;

        public SendTime() {
            InstantFixClassMap.get(631, 4467);
        }

        public List<Days> getDays() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(631, 4468);
            return incrementalChange != null ? (List) incrementalChange._access$dispatch(4468, this) : this.days;
        }
    }

    /**
     * One day entry: a day label plus the Times slots offered that day. mSelectDayIndex points
     * into a SendTime's list of these.
     */
    public class Days {
        public String day;
        public List<Times> times;

        public Days() {
            InstantFixClassMap.get(630, 4464);
        }

        public String getDay() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(630, 4465);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(4465, this) : this.day;
        }

        public List<Times> getTimes() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(630, 4466);
            return incrementalChange != null ? (List) incrementalChange._access$dispatch(4466, this) : this.times;
        }
    }

    /**
     * One selectable slot. Its timestamp is what getSelectTimestamp reports, and its time text is
     * what getSelectTime shows.
     */
    public class Times {
        public String highcost_msg;
        public String takeout_cost;
        public String thirtybd_cost;
        public String time;
        public String timestamp;

        public Times() {
            InstantFixClassMap.get(633, 4472);
        }

        public String getTimestamp() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(633, 4473);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(4473, this) : this.timestamp;
        }

        public String getTime() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(633, 4474);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(4474, this) : this.time;
        }

        public String getTakeout_cost() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(633, 4475);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(4475, this) : this.takeout_cost;
        }

        public String getHighcost_msg() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(633, 4476);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(4476, this) : this.highcost_msg;
        }

        public String getThirtybd_cost() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(633, 4477);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(4477, this) : this.thirtybd_cost;
        }
    }

    public SendTimeInfo() {
        InstantFixClassMap.get(634, 4478);
    }

    public SendTime getSendTime() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(634, 4479);
        return incrementalChange != null ? (SendTime) incrementalChange._access$dispatch(4479, this) : this.mSendTime;
    }

    public SendTimeRange getSendTimeRange() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(634, 4480);
        return incrementalChange != null ? (SendTimeRange) incrementalChange._access$dispatch(4480, this) : this.mSendTimeRange;
    }

    /**
     * Tab 0 selects mSendTime. Any other value, including negatives, selects mSendTimeRange, which
     * may be null.
     */
    public SendTime getSelectSendTime() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(634, 4481);
        return incrementalChange != null ? (SendTime) incrementalChange._access$dispatch(4481, this) : this.mSelectTabIndex == 0 ? this.mSendTime : this.mSendTimeRange;
    }

    public void setSendTime(SendTime sendTime) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(634, 4482);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(4482, this, sendTime);
        } else {
            this.mSendTime = sendTime;
        }
    }

    public void setSendTimeRange(SendTimeRange sendTimeRange) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(634, 4483);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(4483, this, sendTimeRange);
        } else {
            this.mSendTimeRange = sendTimeRange;
        }
    }

    public boolean isChecked() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(634, 4484);
        return incrementalChange != null ? ((Boolean) incrementalChange._access$dispatch(4484, this)).booleanValue() : this.mIsChecked;
    }

    public void setChecked(boolean checked) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(634, 4485);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(4485, this, new Boolean(checked));
        } else {
            this.mIsChecked = checked;
        }
    }

    /**
     * Returns false as soon as mSendTimeRange is null, without touching the days. Otherwise the
     * result is whatever CommonUtils.isListNotEmpty reports for the range's days.
     */
    public boolean isSupportTimeRange() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(634, 4486);
        return incrementalChange != null ? ((Boolean) incrementalChange._access$dispatch(4486, this)).booleanValue() : (this.mSendTimeRange == null || !CommonUtils.isListNotEmpty(this.mSendTimeRange.getDays())) ? false : true;
    }

    public int getSelectDayIndex() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(634, 4487);
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(4487, this)).intValue() : this.mSelectDayIndex;
    }

    public int getSelectTimeIndex() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(634, 4488);
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(4488, this)).intValue() : this.mSelectTimeIndex;
    }

    public int getSelectTabIndex() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(634, 4489);
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(4489, this)).intValue() : this.mSelectTabIndex;
    }

    public void setSelectDayIndex(int dayIndex) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(634, 4490);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(4490, this, new Integer(dayIndex));
        } else {
            this.mSelectDayIndex = dayIndex;
        }
    }

    public void setSelectTimeIndex(int timeIndex) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(634, 4491);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(4491, this, new Integer(timeIndex));
        } else {
            this.mSelectTimeIndex = timeIndex;
        }
    }

    public void setSelectTabIndex(int tabIndex) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(634, 4492);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(4492, this, new Integer(tabIndex));
        } else {
            this.mSelectTabIndex = tabIndex;
        }
    }

    /**
     * Always reads the plain tree through getSendTime, whatever tab is selected. Returns null when
     * that tree is missing, its days list is empty, or i is out of range. With 3 days, i = 2
     * returns the third day's times and i = 3 returns null. The list returned is the day's own
     * field, so it can itself be null.
     */
    public List<Times> getTimesInDay(int i) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(634, 4493);
        return incrementalChange != null ? (List) incrementalChange._access$dispatch(4493, this, new Integer(i)) : (getSendTime() != null && CommonUtils.isListNotEmpty(getSendTime().getDays()) && i >= 0 && i < getSendTime().getDays().size()) ? ((Days)
                getSendTime().getDays().get(i)).getTimes() : null;
    }

    public String getSelectTime() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(634, 4494);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(4494, this);
        }
        // Fallback result for a missing tree, an empty days list, or a lookup that throws.
        String str = "";
        try {
            // Neither index is checked here. With 2 days and mSelectDayIndex = 5, get throws
            // IndexOutOfBoundsException, which the catch below logs, and the method returns "".
            if (getSelectSendTime() != null && CommonUtils.isListNotEmpty(getSelectSendTime().getDays())) {
                Days days = getSelectSendTime().getDays().get(this.mSelectDayIndex);
                Times times = days.getTimes().get(this.mSelectTimeIndex);
                String timestamp = times.getTimestamp();
                // Plain slots get the day label, two spaces, the time and a fixed suffix. For
                // example, day "Today" and time "12:30" give "Today  12:30" followed by the
                // suffix. Slots marked with either constant skip the day label and the suffix.
                if ("1".equals(timestamp) || "2".equals(timestamp)) {
                    return times.getTime();
                }
                return days.getDay() + "  " + times.getTime() + "送达";
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return str;
    }

    public String getSelectTimestamp() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(634, 4495);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(4495, this);
        }
        String str;
        try {
            // Unlike getSelectTime, this checks every step explicitly. It returns "" for a null
            // tree, empty days, an out-of-range index, a null day or empty times, and the catch
            // covers anything else. It can still return null when the chosen slot's timestamp
            // field is null.
            if (getSelectSendTime() == null || CommonUtils.isListEmpty(getSelectSendTime().getDays())) {
                return "";
            }
            List days = getSelectSendTime().getDays();
            // Valid day indexes run from 0 to size - 1. With 3 days, 0 to 2 pass and 3 or -1 give
            // "".
            if (this.mSelectDayIndex < 0 || this.mSelectDayIndex > days.size() - 1) {
                str = "";
            } else {
                Days selectedDay = (Days) days.get(this.mSelectDayIndex);
                if (selectedDay == null || CommonUtils.isListEmpty(selectedDay.getTimes())) {
                    return "";
                }
                List times = selectedDay.getTimes();
                // The same bounds rule is applied to the chosen day's times list.
                if (this.mSelectTimeIndex < 0 || this.mSelectTimeIndex > times.size() - 1) {
                    str = "";
                } else {
                    str = ((Times) times.get(this.mSelectTimeIndex)).getTimestamp();
                }
            }
            return str;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Saves the timestamp of the current pick. Later changes to the indexes or tab do not affect
     * mLastTimestamp until this is called again.
     */
    public void setLastTimestamp() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(634, 4496);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(4496, this);
        } else {
            this.mLastTimestamp = getSelectTimestamp();
        }
    }

    /**
     * Never returns null; an unset snapshot comes back as "".
     */
    public String getLastTimestamp() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(634, 4497);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(4497, this) : this.mLastTimestamp == null ? "" : this.mLastTimestamp;
    }

    /**
     * The indexes and tab are reset before setLastTimestamp on purpose. That way the snapshot
     * records the first time of the first day in the plain tree, or "" if that slot does not
     * exist, rather than the previous pick.
     */
    public void resetDefaultChoice() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(634, 4498);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(4498, this);
            return;
        }
        setChecked(false);
        setSelectTabIndex(0);
        setSelectDayIndex(0);
        setSelectTimeIndex(0);
        setLastTimestamp();
    }
}
