/*
 * Holds the rider part of a comment as an observable model. Each @Bindable getter is paired with a
 * setter that stores the value and notifies listeners through notifyPropertyChanged; writing the
 * public fields directly skips that notification.
 */
package me.ele.star.order.model;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.baidu.lbs.waimai.BR;

/**
 * 评论骑手的数据model
 *
 */

public class CommentRiderContainerModel extends BaseObservable {
    public String logisticsLabels;
    public String costTimeDesc;
    public boolean isRiderDelivery;
    public String serviceScore;
    public String createTime;
    @Bindable
    public String getLogisticsLabels() {
        return logisticsLabels;
    }

    /**
     * Because this boolean getter uses the is prefix, data binding names its property
     * riderDelivery, so setIsRiderDelivery notifies BR.riderDelivery rather than an id containing
     * is.
     */
    @Bindable
    public boolean isRiderDelivery(){
        return isRiderDelivery;
    }
    @Bindable
    public String getCostTimeDesc() {
        return costTimeDesc;
    }

    @Bindable
    public String getServiceScore() {
        return serviceScore;
    }
    @Bindable
    public String getCreateTime() {
        return createTime;
    }

    public void setLogisticsLabels(String logisticsLabels) {
        this.logisticsLabels = logisticsLabels;
        notifyPropertyChanged(BR.logisticsLabels);
    }

    public void setCostTimeDesc(String costTimeDesc) {
        this.costTimeDesc = costTimeDesc;
        notifyPropertyChanged(BR.costTimeDesc);
    }

    public void setServiceScore(String serviceScore) {
        this.serviceScore = serviceScore;
        notifyPropertyChanged(BR.serviceScore);
    }
    public void setCreateTime(String createTime){
        this.createTime = createTime;
        notifyPropertyChanged(BR.createTime);
    }
    public void setIsRiderDelivery(boolean isRiderDelivery){
        this.isRiderDelivery = isRiderDelivery;
        notifyPropertyChanged(BR.riderDelivery);
    }
}
