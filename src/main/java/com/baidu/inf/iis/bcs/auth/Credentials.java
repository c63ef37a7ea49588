package com.baidu.inf.iis.bcs.auth;

/**
 * BCS证书。
 *
 */
public final class Credentials {
	
	/**
	 * Both keys are stored exactly as passed, with no null or format check. There are no setters,
	 * so they never change.
	 */
	private String accessKey;
	private String secretKey;
	
	/**
	 * 创建证书。
	 * @param accessKey,access key。
	 * @param secretKey,secret key。
	 */
	public Credentials(String accessKey, String secretKey) {
		this.accessKey = accessKey;
		this.secretKey = secretKey;
	}
	
	/**
	 * 获取access key。
	 * @return access key。
	 */
	public final String getAccessKey() {
		return accessKey;
	}

	/**
	 * 获取secret key。
	 * @return secret key。
	 */
	public final String getSecretKey() {
		return secretKey;
	}
}
