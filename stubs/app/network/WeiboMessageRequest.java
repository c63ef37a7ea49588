/* Stand-in for the Weibo share SDK, which no registry serves: a request to share one message. */
package app.network;

public class WeiboMessageRequest {
    public String transaction;
    public com.sina.weibo.sdk.api.a message;
}
