/*
 * Builds the "last updated" label for the pull-to-refresh view by passing the controller's last
 * refresh time to TimeFormatter.
 */
package com.baidu.lbs.waimai.fragment;

import me.ele.star.waimaihostutils.utils.TimeFormatter;

final class ScrollLabelProvider implements com.handmark.pulltorefresh.library.extras.LastUpdatedLabelListener.LabelProvider {
    private DataSetFragment fragment;

    ScrollLabelProvider(DataSetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final String a() {
        return TimeFormatter.format(fragment.dataSetController.getLastRefreshTime());
    }
}
