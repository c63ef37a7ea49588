/*
 * Rebuilds the tab strip's SavedState from a Parcel and makes arrays of it, as Android needs to
 * restore the state.
 */
package com.baidu.lbs.waimai.widget;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator2 implements Parcelable.Creator<PagerSlidingTabStrip.SavedState> {

    @Override
    public PagerSlidingTabStrip.SavedState createFromParcel(Parcel source) {
        return new PagerSlidingTabStrip.SavedState(source);
    }

    @Override
    public PagerSlidingTabStrip.SavedState[] newArray(int size) {
        // Empty array of the requested size; Android fills it.
        return new PagerSlidingTabStrip.SavedState[size];
    }
}
