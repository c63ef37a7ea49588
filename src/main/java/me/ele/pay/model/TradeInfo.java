/*
 * Minimal read-only description of a trade: id, name and amount.
 */
package me.ele.pay.model;

public interface TradeInfo {

    String getTradeId();

    String getTradeName();

    long getTradeAmount();
}
