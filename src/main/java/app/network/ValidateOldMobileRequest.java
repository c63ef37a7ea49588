/*
 * Checks the verification code for the current mobile number. ValidateOldMobileParams turns the
 * code and token into a two-entry map, and create wraps it with a callback into a request for the
 * validate_old_mobile path, whose result is a Boolean.
 */
package app.network;

import java.util.HashMap;
import java.util.Map;

/**
 * 验证旧手机号码
 *
 */

public class ValidateOldMobileRequest extends BaseSigninRequest<Boolean> {
    public static ValidateOldMobileRequest create(ValidateOldMobileParams params, Callback2 callback) {
        return new ValidateOldMobileRequest(params.toMap(), callback);
    }

    public static class ValidateOldMobileParams {
        private String validateCode;
        private String validateToken;

        /**
         * Takes the code first and the token second.
         */
        public ValidateOldMobileParams(String validateCode, String validateToken) {
            this.validateCode = validateCode;
            this.validateToken = validateToken;
        }


        private Map toMap() {
            Map map = new HashMap(2);
            map.put("validate_code", validateCode);
            map.put("validate_token", validateToken);
            return map;
        }
    }

    private ValidateOldMobileRequest(Map map, Callback2<Boolean> callback) {
        super(map, callback);
    }

    @Override
    public String getUrlPath() {
        return "/bdeus/v1/mobile/validate_old_mobile";
    }

}
