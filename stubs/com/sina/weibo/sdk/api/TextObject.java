/* Stand-in for the Weibo share SDK, which no registry serves: the text of a share. */
package com.sina.weibo.sdk.api;

public class TextObject extends MediaObject {
    public String text;
}
