/*
 * Callback handed the alias string when a taco token arrives.
 */
package me.ele.mt.taco;

public interface TacoTokenReceiver {
    void onTacoTokenReceived(String alias);
}
