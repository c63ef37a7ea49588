/*
 * Fetches a UserDetail by appending the user id to USERS_PATH, with no parameter map. For example,
 * user 42 gives /eus/v3/users/42.
 */
package app.network;

import me.ele.signin.model.UserDetail;

public class UserInfoRequest extends BaseSigninRequest<UserDetail> {

    public static final String USERS_PATH = "/eus/v3/users/";
    private long userId;

    public static UserInfoRequest create(long userId, Callback2<UserDetail> callback) {
        return new UserInfoRequest(userId, callback);
    }

    private UserInfoRequest(long userId, Callback2<UserDetail> callback) {
        super(null, callback);
        this.userId = userId;
    }

    @Override
    public String getUrlPath() {
        return USERS_PATH + userId;
    }

}
