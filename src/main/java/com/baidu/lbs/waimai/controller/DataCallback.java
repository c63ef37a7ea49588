/*
 * Callback for a data result with a success flag, or for received data.
 */
package com.baidu.lbs.waimai.controller;

public abstract interface DataCallback {
    public abstract void onDataResult(boolean success, Object data);

    public abstract void onDataReceived(Object data);
}
