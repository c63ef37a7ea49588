/*
 * Holds the four display values of a service entry (icon, name, price text and statement link),
 * built either from explicit strings or from an OrderNobleModel.
 */
package com.rallavik.order.model;

/**
 * 贵族订单、确认页、全额退款 model
 */
public class OrderNobleContainerModel {

    private String iconUrl;
    private String serviceName;
    private String servicePrice;
    private String statementUrl;

    public OrderNobleContainerModel(String iconUrl, String serviceName, String servicePrice, String statementUrl) {
        this.iconUrl = iconUrl;
        this.serviceName = serviceName;
        this.servicePrice = servicePrice;
        this.statementUrl = statementUrl;
    }

    /**
     * A null source leaves all four fields null; otherwise title becomes the service name,
     * service_fee the price text and rule_url the statement link, copied as strings without
     * checks.
     */
    public OrderNobleContainerModel(OrderNobleModel dataSource) {
        if (dataSource != null) {
            iconUrl = dataSource.getIcon_url();
            serviceName = dataSource.getTitle();
            servicePrice = dataSource.getService_fee();
            statementUrl = dataSource.getRule_url();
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
