/*
 * Declares the shared failure callback for requests, which receives the exception.
 */
package com.baidu.lbs.waimai.waimaihostutils.base.callback;

/**
 * 定义请求回调接口基类
 * 
 */
public interface RequestCallBack {
	void onRequestFail(Exception e);
}
