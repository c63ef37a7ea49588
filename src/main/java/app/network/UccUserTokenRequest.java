/*
 * Fetches a user's token as a String. It passes no map and carries the user id in the URL query
 * instead.
 */
package app.network;

/**
 * 查询用户绑定的token
 *
 */

public class UccUserTokenRequest extends BaseSigninRequest<String> {
    private long userId;

    public UccUserTokenRequest(long userId, Callback2<String> callback) {
        super(null, callback);
        this.userId = userId;
    }

    @Override
    public String getUrlPath() {
        return "/eus/v1/ucc/get_ucc_user_token?user_id=" + userId;
    }
}
