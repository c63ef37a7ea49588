/*
 * Builds the SMS-code login request. LoginByMobileParams collects the validation code and token,
 * and toMap adds the latitude and longitude held by the SignInClient singleton. create wraps the
 * map and callback into a request for the login_by_mobile path, which yields a LoginResult.
 */
package app.network;

import java.util.HashMap;
import java.util.Map;

import me.ele.signin.SignInClient;
import me.ele.signin.model.LoginResult;

/**
 * 短信登录请求
 *
 */

public class LoginByMobileRequest extends BaseSigninRequest<LoginResult> {
    public static final String LOGIN_BY_MOBILE_PATH = "/bdeus/login/login_by_mobile";

    public static LoginByMobileRequest create(LoginByMobileParams params, Callback2<LoginResult> callback) {
        return new LoginByMobileRequest(params.toMap(), callback);
    }

    public static class LoginByMobileParams {
        private String validateCode;
        private String validateToken;

        /**
         * Takes the code first and the token second, the reverse of BindMobileParams.
         */
        public LoginByMobileParams(String validateCode, String validateToken) {
            this.validateCode = validateCode;
            this.validateToken = validateToken;
        }

        private Map toMap() {
            Map map = new HashMap();
            map.put("validate_code", validateCode);
            map.put("validate_token", validateToken);

            // Latitude comes from getShardSubLocation and longitude from getShardLocation, both
            // read at the moment toMap runs.
            map.put("latitude", SignInClient.getInstance().getShardSubLocation());
            map.put("longitude", SignInClient.getInstance().getShardLocation());

            return map;
        }
    }

    private LoginByMobileRequest(Map map, Callback2<LoginResult> callback) {
        super(map, callback);
    }

    @Override
    public String getUrlPath() {
        return LOGIN_BY_MOBILE_PATH;
    }
}
