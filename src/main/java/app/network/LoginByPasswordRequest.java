/*
 * Builds the password login request. LoginByPasswordParams holds the mobile number, the password
 * and an optional captcha hash and value. toMap turns these, plus the SignInClient location, into
 * the parameter map, and create wraps that map with a callback into a request for the
 * login_by_password path, which returns a LoginResult.
 */
package app.network;

import java.util.HashMap;
import java.util.Map;

import me.ele.signin.SignInClient;
import me.ele.signin.model.LoginResult;
import me.ele.signin.util.StringUtil;

public class LoginByPasswordRequest extends BaseSigninRequest<LoginResult> {
    private LoginByPasswordRequest(Map map, Callback2<LoginResult> callback) {
        super(map, callback);
    }

    @Override
    public String getUrlPath() {
        return "/bdeus/login/login_by_password";
    }

    public static LoginByPasswordRequest create(LoginByPasswordParams params, Callback2<LoginResult> callback) {
        return new LoginByPasswordRequest(params.toMap(), callback);
    }

    public static class LoginByPasswordParams {
        private String mobile;
        private String password;
        private String captchaHash;
        private String captchaValue;

        public LoginByPasswordParams(String mobile, String password) {
            // Without captcha data, both captcha fields are set to empty strings rather than null.
            this(mobile, password, "", "");
        }

        public LoginByPasswordParams(String mobile, String password, String captchaHash, String captchaValue) {
            this.mobile = mobile;
            this.password = password;
            this.captchaHash = captchaHash;
            this.captchaValue = captchaValue;
        }

        private Map toMap() {
            final Map map = new HashMap();
            map.put("mobile", mobile);
            map.put("password", password);

            // Each captcha key is added only when StringUtil.isNotEmpty accepts its value. So
            // either key can be absent from the map independently of the other.
            if (StringUtil.isNotEmpty((CharSequence) captchaHash)) {
                map.put("captcha_hash", captchaHash);
            }
            if (StringUtil.isNotEmpty((CharSequence) captchaValue)) {
                map.put("captcha_value", captchaValue);
            }
            map.put("latitude", SignInClient.getInstance().getShardSubLocation());
            map.put("longitude", SignInClient.getInstance().getShardLocation());
            return map;
        }
    }


}
