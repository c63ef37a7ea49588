/*
 * Builds the mobile-binding request. BindMobileParams turns a validation token and code into a
 * two-entry map, and create wraps that map and a callback into a request aimed at the v1 mobile
 * path.
 */
package app.network;

import java.util.HashMap;
import java.util.Map;

/**
 * 绑定手机
 *
 */

public class BindMobileRequest extends BaseSigninRequest<Void> {

    public static BindMobileRequest create(BindMobileParams params, Callback2 callback) {
        return new BindMobileRequest(params.toMap(), callback);
    }

    public static class BindMobileParams {
        private String validateCode;
        private String validateToken;

        /**
         * Takes the token first and the code second. The map keys are validate_code and
         * validate_token.
         */
        public BindMobileParams(String validateToken, String validateCode) {
            this.validateCode = validateCode;
            this.validateToken = validateToken;
        }

        private Map toMap() {
            Map map = new HashMap(2   );
            map.put("validate_code", validateCode);
            map.put("validate_token", validateToken);
            return map;
        }
    }

    private BindMobileRequest(Map map, Callback2<Void> callback) {
        super(map, callback);
    }

    @Override
    public String getUrlPath() {
        return "/bdeus/v1/mobile";
    }

}
