/*
 * Serializable Gson wrapper around the banner list, with a show flag and a jumpPeriod value.
 * PayOrder exposes it as cashier marketing.
 */
package me.ele.pay.model.advertising;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BannerInfo implements Serializable {

    @SerializedName("marketingInfoList")
    private List<Banner> bannerList;

    @SerializedName("isShow")
    private int isShow;

    @SerializedName("jumpPeriod")
    private int jumpPeriod;

    /**
     * Non-zero int means show. A missing key leaves the default 0, which means hidden.
     */
    public boolean isShow() {
        return isShow != 0;
    }

    public int getJumpPeriod() {
        return jumpPeriod;
    }

    public List<Banner> getBannerList() {
        return bannerList;
    }
}
