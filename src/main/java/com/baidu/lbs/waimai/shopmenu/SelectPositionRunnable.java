/*
 * Selects a given group and child. The category list and adapter are pointed at the group, the
 * content adapter records both positions as its defaults, and the content list is moved to the
 * child.
 */
package com.baidu.lbs.waimai.shopmenu;

final class SelectPositionRunnable implements Runnable {

    private ShopMenuFragment fragment;
    private int groupPosition;
    private int childPosition;

    SelectPositionRunnable(ShopMenuFragment fragment, int groupPosition, int childPosition) {
        this.fragment = fragment;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public void run() {
        fragment.categoryAdapter.setSelectPos(groupPosition);
        fragment.categoryList.setSelection(groupPosition);

        fragment.contentAdapter.setSelectedDefaultGroupPosition(groupPosition);
        fragment.contentAdapter.setSelectedDefaultChildPosition(childPosition);

        // hasNextGroupItem picks between the fragment's scrollToChild and the list's
        // setSelectedChild with expansion; invalidation runs last, after the defaults are set.
        if (fragment.hasNextGroupItem(groupPosition, childPosition)) {
            fragment.scrollToChild(groupPosition, childPosition);
        } else {
            fragment.contentList.setSelectedChild(groupPosition, childPosition, true);
        }
        fragment.contentAdapter.notifyDataSetInvalidated();
    }
}
