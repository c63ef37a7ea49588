/*
 * Holds one feature of a dish as an id string and its chosen option value.
 */
package me.ele.star.order.model;

public class DishFeatures {

    public String dish_feature_id;
    public String option_value;

    public String getOptionValue() {
        return option_value;
    }
}
