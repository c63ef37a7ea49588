/* Stand-in for the Weibo share SDK, which no registry serves: a message with one content object. */
package com.sina.weibo.sdk.api;

public class a {
    public MediaObject a;
}
