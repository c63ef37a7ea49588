package com.alibaba.wireless.aliprivacy;

public interface AuthCallback {

	/**
	 * @param code 参考 @link{#AuthResultListener}中定义的常量
	 */
	void onResult(int code,AuthType type,AuthStatus status);
}
