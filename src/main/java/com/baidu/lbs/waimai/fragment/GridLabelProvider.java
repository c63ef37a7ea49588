/*
 * Gives the pull-to-refresh header its "last updated" text, formatted by TimeFormatter from the
 * data-set controller's last refresh time.
 */
package com.baidu.lbs.waimai.fragment;

import me.ele.star.waimaihostutils.utils.TimeFormatter;

final class GridLabelProvider implements com.handmark.pulltorefresh.library.extras.LastUpdatedLabelListener.LabelProvider {
    private DataSetFragment fragment;

    GridLabelProvider(DataSetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final String a() {
        return TimeFormatter.format(fragment.dataSetController.getLastRefreshTime());
    }
}
