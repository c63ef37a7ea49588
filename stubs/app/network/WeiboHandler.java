/* Stand-in for the Weibo share SDK's response handler, which no registry serves. */
package app.network;

public interface WeiboHandler {

    interface ResponseCallback {
        void onShareResponse(WeiboResponse response);
    }
}
