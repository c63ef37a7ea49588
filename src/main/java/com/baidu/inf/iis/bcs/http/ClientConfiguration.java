package com.baidu.inf.iis.bcs.http;

/**
 * BCS客户端配置。
 *
 */
public final class ClientConfiguration {
	/* time out of requests */
	private int socketTimeout;
	/* max number of connections with server */
	private int maxConnections;
	/* max number of idle connections with server */
	private int maxIdleConnections;
	/* max number of retries after request fails */
	private int maxErrorRetry;
	/* network protocol */
	private Protocol protocol;
	/* connection time out with server */
	private int connectionTimeout;
	/* user agent */
	private String userAgent;

	/**
	 * Defaults: three retries after a failed request, plain HTTP, up to 200 connections with 100
	 * idle, and 50-second (50,000 ms) connection and socket timeouts. There are no setters.
	 */
	public ClientConfiguration() {
		userAgent = "baidu-bcs-java-sdk/1";
		maxErrorRetry = 3;
		protocol = Protocol.HTTP;
		maxConnections = 200;
		maxIdleConnections = 100;
		connectionTimeout = 50 * 1000;
		socketTimeout = 50 * 1000;
	}

	/**
	 * A fresh two-element array of zeros on every call, so callers never share it.
	 */
	public static int[] newIntPair() {
		return new int[] { 0, 0 };
	}

	public final int getSocketTimeout() {
		return socketTimeout;
	}

	public final int getMaxConnections() {
		return maxConnections;
	}

	public final int getMaxIdleConnections() {
		return maxIdleConnections;
	}

	public final int getMaxErrorRetry() {
		return maxErrorRetry;
	}

	public final Protocol getProtocol() {
		return protocol;
	}

	public final int getConnectionTimeout() {
		return connectionTimeout;
	}

	public final String getUserAgent() {
		return userAgent;
	}
}
