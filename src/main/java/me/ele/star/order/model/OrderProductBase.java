/*
 * Defines the getters a product line of an order must offer: count, prices, name, id, images, jump
 * link, cart id, features, groupons, weight and index. Code holding an OrderProductBase reads
 * these values without knowing the concrete type, which is OrderProduct in this package.
 */
package me.ele.star.order.model;

import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.List;

public abstract class OrderProductBase {

    public OrderProductBase() {
        InstantFixClassMap.get(569, 4078);
    }

    public abstract String getNumber();

    public abstract String getTotal_price();

    public abstract String getName();

    public abstract String getId();

    public abstract List<String> getDetailName();

    public abstract String getIcon_url();

    public abstract String getDishUrl();

    public abstract String getJumpUrl();


    public abstract String getCart_id();

    public abstract List<DishFeatures> getDish_features();

    /**
     * Implementations may normalise the value. OrderProduct returns "" for a blank or non-positive
     * weight.
     */
    public abstract String getTotalWeight();

    public abstract String getReal_price();

    public abstract List<Groupons> getGroupons();

    public abstract String getProduct_index();

}
