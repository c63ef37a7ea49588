/*
 * Declares one check, isNull, that an implementing model answers about itself.
 */
package me.ele.star.shopmenu.model;

public interface Nullable{
    boolean isNull();
}
