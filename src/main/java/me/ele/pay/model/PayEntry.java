/*
 * Holds one payment request with no setters: a user, a merchant, an optional merchant order id and
 * the order briefs to pay. Instances come only from Builder, whose build checks the required
 * fields before calling the private constructor.
 */
package me.ele.pay.model;

import java.io.Serializable;
import java.util.List;

public class PayEntry implements Serializable {

    private String userId;
    private String merchantId;
    private List<OrderBrief> odBriefList;
    private String merchantOrderId;

    private PayEntry(String userId, String merchantId, String merchantOrderId, List<OrderBrief> odBriefList) {
        this.userId = userId;
        this.merchantId = merchantId;
        this.merchantOrderId = merchantOrderId;
        this.odBriefList = odBriefList;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Returns the list the builder was given, not a copy, so changes made through it show up here.
     */
    public List<OrderBrief> getOrderBriefList() {
        return odBriefList;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getUserId() {
        return userId;
    }

    public String getMerchantOrderId() {
        return merchantOrderId;
    }

    public static class Builder {
        private String userId;
        private String merchantId;
        private List<OrderBrief> orderBriefList;
        private String merchantOrderId;

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setMerchantId(String merchantId) {
            this.merchantId = merchantId;
            return this;
        }

        public Builder setMerchantOrderId(String merchantOrderId) {
            this.merchantOrderId = merchantOrderId;
            return this;
        }

        public Builder setOrderBriefList(List<OrderBrief> orderBriefList) {
            this.orderBriefList = orderBriefList;
            return this;
        }

        /**
         * Throws a RuntimeException when the list is null or empty, or when userId or merchantId
         * is null; merchantOrderId may stay null. For example, a builder with one OrderBrief and a
         * userId but no merchantId fails here.
         */
        public PayEntry build() {
            if (orderBriefList == null || orderBriefList.size() == 0 || userId == null || merchantId == null) {
                throw new RuntimeException("required params { List<OrderBrief> ; userId ; merchantId } should not be null");
            }
            return new PayEntry(userId, merchantId, merchantOrderId, orderBriefList);
        }
    }

}
