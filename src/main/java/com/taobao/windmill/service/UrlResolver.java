/*
 * Declares resolving an image URL in the scope of an app id.
 */
package com.taobao.windmill.service;

public interface UrlResolver {
    String resolveUrl(String imageUrl, String appId);
}
