/*
 * Holds the four values a service entry needs: icon link, name, price and statement link. They are
 * either passed in directly or copied from an OrderNobleModel. Each getter forwards to an
 * InstantFixClassMap replacement when one exists and otherwise returns its field.
 */
package me.ele.star.order.model;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class OrderNobleContainerModel {
    public String iconUrl;
    public String serviceName;
    public String servicePrice;
    public String statementUrl;

    public OrderNobleContainerModel(String iconUrl, String serviceName, String servicePrice, String statementUrl) {
        InstantFixClassMap.get(564, 4015);
        this.iconUrl = iconUrl;
        this.serviceName = serviceName;
        this.servicePrice = servicePrice;
        this.statementUrl = statementUrl;
    }

    /**
     * Maps OrderNobleModel getters onto display fields: icon_url to iconUrl, title to serviceName,
     * service_fee to servicePrice and rule_url to statementUrl. The model's support, description,
     * selection and reminder values are not carried over. A null model leaves all four fields null
     * and does not throw.
     */
    public OrderNobleContainerModel(OrderNobleModel nobleModel) {
        InstantFixClassMap.get(564, 4016);
        if (nobleModel != null) {
            iconUrl = nobleModel.getIcon_url();
            serviceName = nobleModel.getTitle();
            servicePrice = nobleModel.getService_fee();
            statementUrl = nobleModel.getRule_url();
        }
    }

    public String getIconUrl() {
        IncrementalChange change = InstantFixClassMap.get(564, 4017);
        if (change != null) {
            return (String) change._access$dispatch(4017, this);
        }
        return iconUrl;
    }

    public String getServiceName() {
        IncrementalChange change = InstantFixClassMap.get(564, 4018);
        if (change != null) {
            return (String) change._access$dispatch(4018, this);
        }
        return serviceName;
    }

    /**
     * Returns the fee text as the server sent it. No parsing or currency formatting happens here.
     */
    public String getServicePrice() {
        IncrementalChange change = InstantFixClassMap.get(564, 4019);
        if (change != null) {
            return (String) change._access$dispatch(4019, this);
        }
        return servicePrice;
    }

    public String getStatementUrl() {
        IncrementalChange change = InstantFixClassMap.get(564, 4020);
        if (change != null) {
            return (String) change._access$dispatch(4020, this);
        }
        return statementUrl;
    }
}
