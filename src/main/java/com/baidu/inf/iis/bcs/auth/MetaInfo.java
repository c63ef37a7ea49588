/*
 * Holds an object's ETag, size and last-modified value, readable only through getters. The
 * constructor starts them at the empty string and zero, and no method reassigns them.
 */
package com.baidu.inf.iis.bcs.auth;

/**
 * BCS元信息。
 *
 */
public final class MetaInfo {
	private String etag;
	private Long contentLength;
	private Long lastModified;
	
	public MetaInfo() {
		this.contentLength = 0L;
		this.etag = "";
		this.lastModified = 0L;
	}
	
	/**
	 * 获取Object的Etag值。
	 * @return Object的Etag值。
	 */
	public final String getEtag() {
		return etag;
	}

	/**
	 * 获取Object的Last-Modified值。
	 * @return Object的Last-Modified值。
	 */
	public final Long getLastModified() {
		return lastModified;
	}
	
	/**
	 * 获取Object大小。
	 * @return Object的大小。
	 */
	public final Long getContentLength() {
		return contentLength;
	}
}
