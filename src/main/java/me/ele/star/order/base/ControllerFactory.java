/*
 * Contract for building an order controller, with its type codes.
 */
package me.ele.star.order.base;

public interface ControllerFactory {
    int TYPE_MARKETING = 5;
    int TYPE_DEFAULT = 7;

    BaseOrderController createController();
}
