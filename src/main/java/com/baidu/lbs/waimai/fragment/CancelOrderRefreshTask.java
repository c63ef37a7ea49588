/*
 * Delayed refresh after a successful cancel. It moves OrderFragment.actionType from 1 to 2 or from
 * 11 to 12, keeps any other value, then reloads the order with an empty keyword.
 */
package com.baidu.lbs.waimai.fragment;

/**
 * 刷新取消订单界面
 *
 */
final class CancelOrderRefreshTask implements Runnable {

    private CancelOrderHttpCallBack owner;

    CancelOrderRefreshTask(CancelOrderHttpCallBack owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (1 == owner.fragment.actionType.get()) {
            owner.fragment.actionType.set(2);
        } else if (11 == owner.fragment.actionType.get()) {
            owner.fragment.actionType.set(12);
        }

        owner.fragment.reloadOrder(new char[0]);
    }
}
