/*
 * When run, fills the row's marketing container with the model's welfare info. The model is read
 * at run time, not when the runnable is built.
 */
package com.baidu.lbs.waimai.widget;

/**
 * 填充商户福利信息
 */
final class ShopItemWelfareRunnable implements Runnable {

    private ShopItemView itemView;

    ShopItemWelfareRunnable(ShopItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public final void run() {
        itemView.selfMarktingContainer.setChild(itemView.mModel.getWelfareSpeInfo());
    }

}
