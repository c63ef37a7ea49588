/*
 * Describes a group-buy set: its name, max_num kept as a string, and its dishes, each with a
 * number, a name and a list of DishFeatures.
 */
package me.ele.star.order.model;

import java.util.List;

public class Groupons {

    public String name;
    public String max_num;
    public List<Dishes> dishes;

    public String getName() {
        return name;
    }

    /**
     * Returns the stored list itself; it stays null until something fills the field.
     */
    public List<Dishes> getDishess() {
        return dishes;
    }

    public static class Dishes {

        public String number;
        public String name;
        public List<DishFeatures> dish_features;

        public String getNumber() {
            return number;
        }

        public String getName() {
            return name;
        }

        public List<DishFeatures> getDish_features() {
            return dish_features;
        }
    }
}
