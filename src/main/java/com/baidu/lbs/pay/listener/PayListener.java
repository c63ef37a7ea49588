package com.baidu.lbs.pay.listener;

/**
 * Listener of a payment started from a web page.
 */
public interface PayListener {
}
