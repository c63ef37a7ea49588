/*
 * Gathers a product id, feature ids and a quantity string through setters only; the class itself
 * never reads them back.
 */
package com.rallavik.shopmenu.model;

import java.util.List;

public class CondimentBean {

    private String product_id;
    private List<String> feature_id;
    private String product_quantity;

    public void setProductId(String productId) {
        this.product_id = productId;
    }

    public void setFeatureId(List<String> feature_id) {
        this.feature_id = feature_id;
    }

    public void setProductQuantity(String number) {
        product_quantity = number;
    }

}
