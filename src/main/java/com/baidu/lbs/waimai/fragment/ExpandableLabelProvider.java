/*
 * Supplies the pull-to-refresh "last updated" label text by formatting the fragment's data-set
 * controller's last refresh time with TimeFormatter.
 */
package com.baidu.lbs.waimai.fragment;

import me.ele.star.waimaihostutils.utils.TimeFormatter;

final class ExpandableLabelProvider implements com.handmark.pulltorefresh.library.extras.LastUpdatedLabelListener.LabelProvider {
    private DataSetFragment fragment;

    ExpandableLabelProvider(DataSetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final String a() {
        return TimeFormatter.format(fragment.dataSetController.getLastRefreshTime());
    }
}
