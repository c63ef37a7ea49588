package com.baidu.lbs.waimai.listener;

/**
 * banner图点击事件
 */
public interface BannerImgClickListener {
    /**
     * @param imgUrl 图片的url
     * @param linkUrl 点击banner后跳转的url
     * @param index 对应点击的图在banner中的位置
     * @param isAd 是否是广告
     */
    public void onBannerImgClick(String imgUrl, String linkUrl, int index, boolean isAd);
}
