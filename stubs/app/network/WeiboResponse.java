/*
 * Stand-in for the Weibo share SDK's response, which no registry serves: 0 shared, 1 cancelled,
 * 2 failed.
 */
package app.network;

public class WeiboResponse {
    public int resultCode;

    public WeiboResponse(int resultCode) {
        this.resultCode = resultCode;
    }
}
