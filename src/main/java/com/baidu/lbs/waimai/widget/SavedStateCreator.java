/*
 * Rebuilds ObservableScrollView saved state from a parcel, and allocates typed arrays of it, for
 * the platform's state restore.
 */
package com.baidu.lbs.waimai.widget;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator {

    SavedStateCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel paramParcel) {
        return new ObservableScrollView.SavedState(paramParcel);
    }

    @Override
    public final Object[] newArray(int paramInt) {
        return new ObservableScrollView.SavedState[paramInt];
    }
}
