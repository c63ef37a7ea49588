package com.taobao.windmill.bundle.container.service;

import android.content.Context;
import android.view.View;

/**
 * service for pull down refresh
 */
public interface IWMLPullRefreshService {
    /**
     * States a header moves through during one pull, from idle through the threshold to
     * refreshing; each is passed to setRefreshState.
     */
    enum IWMLRefreshState {
        /**
         * do nothing
         */
        NONE,

        /**
         * touch down and scrolling, but haven't reach threshold
         */
        PULL_TO_REFRESH,

        /**
         * scrolling and already reach threshold
         */
        RELEASE_TO_REFRESH,

        /**
         * touch up, refreshing
         */
        REFRESHING
    }

    /**
     * Colour scheme handed to setRefreshStyle for the header to use.
     */
    enum IWMLRefreshStyle {
        LIGHT, DARK
    }


    /**
     * create a new View as provider's content view.
     */
    View createHeaderView(Context context);

    /**
     * get the height of content view.
     */
    int getHeight();

    /**
     * set progress of pulling down
     */
    void setPullProgress(float progress);


    /**
     * set loading state of refresh
     */
    void setRefreshState(IWMLRefreshState state);


    /**
     * set refresh style
     */
    void setRefreshStyle(IWMLRefreshStyle style);
}
