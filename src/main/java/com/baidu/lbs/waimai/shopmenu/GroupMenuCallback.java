/*
 * Forwards selection changes from GroupMenuAdapter to the activity, refreshing the shown price
 * first and then the buy button state.
 */
package com.baidu.lbs.waimai.shopmenu;

final class GroupMenuCallback implements GroupMenuAdapter.OnGroupSelectChangeListener {
    private GroupMenuActivity activity;

    GroupMenuCallback(GroupMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSelectChanged() {
        this.activity.updatePriceDisplay();
        this.activity.updateBuyButton();
    }
}
