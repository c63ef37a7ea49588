/*
 * Stand-in for the Weibo share SDK (com.sina.weibo.sdk), which no registry serves: the content
 * objects that a share message carries.
 */
package com.sina.weibo.sdk.api;

public class MediaObject {
}
