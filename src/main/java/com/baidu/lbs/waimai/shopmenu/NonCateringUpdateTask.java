/*
 * A Runnable that, when run, calls the fragment's static updateGrid on the fragment given at
 * construction.
 */
package com.baidu.lbs.waimai.shopmenu;

final class NonCateringUpdateTask implements Runnable {
    private NonCateringShopMenuGridFragment fragment;

    NonCateringUpdateTask(NonCateringShopMenuGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        NonCateringShopMenuGridFragment.updateGrid(this.fragment);
    }
}
