/*
 * Data-binding view model for the rider section of an order comment. It holds logistics labels,
 * delivery-duration text, creation time, service score and a rider-delivery flag. Each setter
 * stores the value, then notifies the BR id generated from the matching Bindable getter so bound
 * views refresh.
 */
package com.rallavik.order.model;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.rallavik.order.BR;

public class CommentRiderContainerModel extends BaseObservable {
    private String logisticsLabels;

    private boolean isRiderDelivery;

    private String costTimeDesc;

    private String createTime;

    private String serviceScore;

    @Bindable
    public String getLogisticsLabels() {
        return logisticsLabels;
    }

    /**
     * A boolean getter named isRiderDelivery produces the BR id riderDelivery, which is why
     * setIsRiderDelivery notifies that id rather than isRiderDelivery.
     */
    @Bindable
    public boolean isRiderDelivery() {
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

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
        notifyPropertyChanged(BR.createTime);
    }

    public void setIsRiderDelivery(boolean isRiderDelivery) {
        this.isRiderDelivery = isRiderDelivery;
        notifyPropertyChanged(BR.riderDelivery);
    }
}
