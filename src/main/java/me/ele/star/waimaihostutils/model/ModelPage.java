/*
 * Tracks paging state for list requests: the id to start the next request from, the time of the
 * last request as text, and a base count of items already held. A new page starts with start id
 * "1", a base of zero and the current TimeFormatter time. refreshPage replaces the id and the date
 * together. keepCurrentCount records the base that getReqBaseNo later returns. Accessors forward
 * to an IncrementalChange when InstantFixClassMap supplies one.
 */
package me.ele.star.waimaihostutils.model;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import me.ele.star.waimaihostutils.utils.TimeFormatter;

public class ModelPage {

    public String mRequestStartId;
    public String mLastRequestDate;
    /**
     * Neither size constant is read inside this class; both are 20.
     */
    public static final int FIRST_PAGE_COUNT = 20;
    public static final int ONE_PAGE_COUNT = 20;

    public int mSizeBase;

    public ModelPage() {
        InstantFixClassMap.get(3375, 21839);
        this.mSizeBase = 0;
        this.mLastRequestDate = String.valueOf(TimeFormatter.getTime());
        this.mRequestStartId = "1";
    }

    public String getRequestStartId() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3375, 21840);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(21840, this) : this.mRequestStartId;
    }

    public void setRequestStartId(String mRequestStartId) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3375, 21841);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(21841, this, mRequestStartId);
        } else {
            this.mRequestStartId = mRequestStartId;
        }
    }

    /**
     * There is no getter for the date, so callers read mLastRequestDate directly.
     */
    public void setLastRequestDate(String mLastRequestDate) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3375, 21842);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(21842, this, mLastRequestDate);
        } else {
            this.mLastRequestDate = mLastRequestDate;
        }
    }

    /**
     * Takes the date first and the start id second, the reverse of the field declaration order, so
     * swapped arguments still compile.
     */
    public void refreshPage(String mLastRequestDate, String mRequestStartId) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3375, 21843);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(21843, this, mLastRequestDate, mRequestStartId);
        } else {
            this.mRequestStartId = mRequestStartId;
            this.mLastRequestDate = mLastRequestDate;
        }
    }

    public void keepCurrentCount(int mSizeBase) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3375, 21844);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(21844, this, mSizeBase);
        } else {
            this.mSizeBase = mSizeBase;
        }
    }

    /**
     * Returns whatever keepCurrentCount last stored, or 0 for a fresh page.
     */
    public int getReqBaseNo() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3375, 21845);
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(21845, this)).intValue() : this.mSizeBase;
    }
}
