/*
 * A Runnable that, when run, calls the fragment's static refreshGrid with the fragment given at
 * construction, so the refresh can be posted or scheduled.
 */
package com.baidu.lbs.waimai.shopmenu;

final class NonCateringRefreshTask implements Runnable {
    private NonCateringShopMenuGridFragment fragment;

    NonCateringRefreshTask(NonCateringShopMenuGridFragment nonCateringShopMenuGridFragment) {
        this.fragment = nonCateringShopMenuGridFragment;
    }

    @Override
    public final void run() {
        NonCateringShopMenuGridFragment.refreshGrid(this.fragment);
    }
}
