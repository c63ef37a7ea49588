/*
 * Holds the four display values of an extra paid service: icon URL, name, price and rule URL. They
 * come either as plain strings or from an OrderNobleModel, and no setters follow.
 */
package com.baidu.lbs.waimai.model;

public class OrderNobleContainerModel {
    private String iconUrl;
    private String serviceName;
    private String servicePrice;
    private String statementUrl;

    public OrderNobleContainerModel(String iconUrl, String serviceName,
                                    String servicePrice, String statementUrl) {
        this.iconUrl = iconUrl;
        this.serviceName = serviceName;
        this.servicePrice = servicePrice;
        this.statementUrl = statementUrl;
    }

    /**
     * Maps icon_url, title, service_fee and rule_url onto the four fields; a null argument leaves
     * every field null.
     */
    public OrderNobleContainerModel(OrderNobleModel orderNobleModel) {
        if (null != orderNobleModel) {
            this.iconUrl = orderNobleModel.getIcon_url();
            this.serviceName = orderNobleModel.getTitle();
            this.servicePrice = orderNobleModel.getService_fee();
            this.statementUrl = orderNobleModel.getRule_url();
        }
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getServicePrice() {
        return servicePrice;
    }

    public String getStatementUrl() {
        return statementUrl;
    }
}
