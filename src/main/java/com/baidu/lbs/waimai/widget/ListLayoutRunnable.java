/*
 * Posted task that requests a new layout pass for the horizontal list view when it runs.
 */
package com.baidu.lbs.waimai.widget;

final class ListLayoutRunnable implements Runnable {
    private HorizontalListView listView;

    ListLayoutRunnable(HorizontalListView listView) {
        this.listView = listView;
    }

    @Override
    public final void run() {
        listView.requestLayout();
    }
}
