package com.ut.mini.internal;

import android.app.Activity;
import android.view.View;

/** Stand-in for the user-track SDK's exposure tracking: it tracks views that carry a tag. */
public class UTTeamWork {

    private static final UTTeamWork INSTANCE = new UTTeamWork();

    public static UTTeamWork getInstance() {
        return INSTANCE;
    }

    public void startExpoTrack(Activity activity) {
    }

    public void setExposureTagForWeex(View view) {
    }

    public ExposureViewHandle getExposureViewHandler(Activity activity) {
        return new ExposureViewHandle() {
            @Override
            public boolean isExposureView(String pageUrl, View view) {
                return view != null && view.getTag(android.R.id.summary) != null;
            }
        };
    }
}
