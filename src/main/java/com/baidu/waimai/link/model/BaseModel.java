/*
 * Result model mapped to and from JSON through GsonConverter2, carrying an error number and an
 * error message. isSuccessful treats an error number of 0 as success and any other value as
 * failure.
 */
package com.baidu.waimai.link.model;

import app.dialog.GsonConverter2;

public class BaseModel {

	private String error_msg;
	private int error_no;

	/**
	 * 从json字符串映射为BaseModel对象
	 * 
	 * @param json
	 *            json字符串
	 * @return BaseModel对象
	 */
	public static BaseModel fromJson(String json) {
		return new GsonConverter2<BaseModel>().from(json, BaseModel.class);
	}

	/** 获取错误描述 */
	public String getErrorMsg() {
		return error_msg;
	}

	/**
	 * 获取错误码
	 * 
	 * @return 返回0表示成功，非0则表示失败
	 */
	public int getErrorNo() {
		return error_no;
	}

	/**
	 * 判断指令执行结果
	 * 
	 * @return 返回true表示成功，false表示失败
	 */
	public boolean isSuccessful() {
		// Success depends only on the number, not on whether an error message is present.
		return getErrorNo() == 0;
	}

	/** 将BaseModel对象映射为json字符串 */
	@Override
	public String toString() {
		return new GsonConverter2<BaseModel>().to(this);
	}
}
