/*
 * Requests a verification code for changing the password. The only parameters are the SignInClient
 * longitude and latitude, and the result is a Token.
 */
package app.network;

import java.util.HashMap;
import java.util.Map;

import me.ele.signin.SignInClient;
import me.ele.signin.model.Token;

/**
 * 发送手机验证码-修改密码
 *
 */

public class SendPasswordCodeRequest extends BaseSigninRequest<Token> {
    public static SendPasswordCodeRequest create(SendPasswordCodeParams params, Callback2<Token> callback) {
        return new SendPasswordCodeRequest(params.toMap(), callback);
    }

    /**
     * Has no fields and no explicit constructor, so the default constructor is used and every
     * instance yields the same two keys.
     */
    public static class SendPasswordCodeParams {
        private Map toMap() {
            Map map = new HashMap(2);
            map.put("longitude", SignInClient.getInstance().getShardLocation());
            map.put("latitude", SignInClient.getInstance().getShardSubLocation());

            return map;
        }
    }

    private SendPasswordCodeRequest(Map map, Callback2<Token> callback) {
        super(map, callback);
    }

    @Override
    public String getUrlPath() {
        return "/bdeus/v1/users/password/mobile_send_code";
    }
}
