/*
 * Defines the accessors every order product line must supply, so OrderProductContainerModel can be
 * built the same way from a normal product or a partial-refund product. Implementations decide how
 * each value is derived, for example whether getTotal_price reads a price or a refund amount and
 * whether getTotalWeight normalizes.
 */
package com.rallavik.order.model;

import java.util.List;

public abstract class OrderProductBase {
    public abstract String getCart_id();

    public abstract String getTotalWeight();

    public abstract String getReal_price();

    public abstract String getIcon_url();

    public abstract List<DishFeatures> getDish_features();

    public abstract String getDishUrl();

    public abstract String getJumpUrl();

    public abstract List<Groupons> getGroupons();

    /**
     * @return 商品份数 String
     */
    public abstract String getNumber();

    /**
     * @return 此商品组合金额。例如【第二份半价】、【一份原价和一份半价】 String
     */
    public abstract String getTotal_price();

    /**
     * @return 商品名 String
     */
    public abstract String getName();

    public abstract String getId();

    public abstract String getProduct_index();

    public abstract List<String> getDetailName();
}
