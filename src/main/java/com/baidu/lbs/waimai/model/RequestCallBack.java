/*
 * Failure callback for a request, with the cause passed as an Exception.
 */
package com.baidu.lbs.waimai.model;

public interface RequestCallBack {

    public void onRequestFail(Exception e);
}
