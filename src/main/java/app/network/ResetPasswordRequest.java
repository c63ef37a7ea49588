/*
 * Builds the reset-password-by-mobile request. ResetPasswordParams gathers the validation token,
 * the code and the new password into a three-entry map. create wraps that map with a callback into
 * a request for the password by_mobile path, which returns no result.
 */
package app.network;

import java.util.HashMap;
import java.util.Map;

/**
 * 发送重置密码请求
 *
 */
public class ResetPasswordRequest extends BaseSigninRequest<Void> {
    public static ResetPasswordRequest create(ResetPasswordParams params, Callback2<Void> callback) {
        return new ResetPasswordRequest(params.toMap(), callback);
    }

    public static class ResetPasswordParams {
        private String validateCode;
        private String validateToken;
        private String password;

        /**
         * Argument order is token, code, password. The map keys are validate_code, validate_token
         * and password.
         */
        public ResetPasswordParams(String validateToken, String validateCode, String password) {
            this.validateCode = validateCode;
            this.validateToken = validateToken;
            this.password = password;
        }


        private Map toMap() {
            Map map = new HashMap(3);
            map.put("validate_code", validateCode);
            map.put("validate_token", validateToken);
            map.put("password", password);
            return map;
        }
    }

    private ResetPasswordRequest(Map map, Callback2<Void> callback) {
        super(map, callback);
    }

    @Override
    public String getUrlPath() {
        return "/bdeus/v1/users/password/by_mobile";
    }

}
