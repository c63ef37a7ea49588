/*
 * Returns the label shown as the last update time, which is the data-set controller's last refresh
 * time formatted by TimeFormatter.
 */
package com.baidu.lbs.waimai.fragment;

import me.ele.star.waimaihostutils.utils.TimeFormatter;

final class ListLabelProvider implements com.handmark.pulltorefresh.library.extras.LastUpdatedLabelListener.LabelProvider {
    private DataSetFragment fragment;

    ListLabelProvider(DataSetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final String a() {
        return TimeFormatter.format(fragment.dataSetController.getLastRefreshTime());
    }
}
