/* Stand-in for the Weibo share SDK, which no registry serves: a request to share a multi-part message. */
package app.network;

public class WeiboMultiMessageRequest {
    public String transaction;
    public com.sina.weibo.sdk.api.b multiMessage;
}
