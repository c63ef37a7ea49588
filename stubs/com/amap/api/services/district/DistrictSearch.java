// Stand-in for the AMap search SDK's DistrictSearch: keeps its listener; the app starts no search.
package com.amap.api.services.district;

import android.content.Context;

public class DistrictSearch {
    public interface OnDistrictSearchListener {
        void onDistrictSearched(DistrictResult result);
    }

    private OnDistrictSearchListener listener;

    public DistrictSearch(Context context) {
    }

    public void setOnDistrictSearchListener(OnDistrictSearchListener listener) {
        this.listener = listener;
    }
}
