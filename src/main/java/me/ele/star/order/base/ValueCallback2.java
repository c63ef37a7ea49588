/*
 * Callback that receives a single result value of type T.
 */
package me.ele.star.order.base;

public interface ValueCallback2<T> {
    void onResult(T value);
}
