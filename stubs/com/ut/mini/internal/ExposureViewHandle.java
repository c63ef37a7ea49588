package com.ut.mini.internal;

import android.view.View;

/** Stand-in for the user-track SDK's test whether a view is tracked for exposure. */
public interface ExposureViewHandle {
    boolean isExposureView(String pageUrl, View view);
}
