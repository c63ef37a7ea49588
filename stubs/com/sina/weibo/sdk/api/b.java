/* Stand-in for the Weibo share SDK, which no registry serves: a message of text, image and link. */
package com.sina.weibo.sdk.api;

public class b {
    public TextObject a;
    public ImageObject b;
    public WebpageObject c;
}
