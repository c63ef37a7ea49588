/*
 * Asks the server to send a verification code to a mobile number. SendMobileCodeParams holds the
 * number, an audio-delivery flag and optional captcha data, and toMap adds the SignInClient
 * location. create sends the map to the mobile_send_code login path, which returns a Token to the
 * callback.
 */
package app.network;

import java.util.HashMap;
import java.util.Map;

import me.ele.signin.SignInClient;
import me.ele.signin.model.Token;
import me.ele.signin.util.StringUtil;

/**
 * 发送手机验证码
 *
 */

public class SendMobileCodeRequest extends BaseSigninRequest<Token> {
    public static SendMobileCodeRequest create(SendMobileCodeParams params, Callback2<Token> callback) {
        return new SendMobileCodeRequest(params.toMap(), callback);
    }

    public static class SendMobileCodeParams {
        private String mobile;
        private String captchaValue;
        private String captchaHash;

        private boolean viaAudio;

        /**
         * When only the number is given, both captcha fields stay null and viaAudio stays false.
         */
        public SendMobileCodeParams(String mobile) {
            this.mobile = mobile;
        }

        public SendMobileCodeParams(String mobile, boolean viaAudio, String captchaHash, String captchaValue) {
            this.mobile = mobile;
            this.viaAudio = viaAudio;
            this.captchaHash = captchaHash;
            this.captchaValue = captchaValue;
        }

        private Map toMap() {
            Map map = new HashMap(6);
            map.put("mobile", mobile);
            // Each captcha key is included only when StringUtil.isNotEmpty accepts its value.
            if (StringUtil.isNotEmpty((CharSequence) captchaValue)) {
                map.put("captcha_value", captchaValue);
            }
            if (StringUtil.isNotEmpty((CharSequence) captchaHash)) {
                map.put("captcha_hash", captchaHash);
            }

            map.put("longitude", SignInClient.getInstance().getShardLocation());
            map.put("latitude", SignInClient.getInstance().getShardSubLocation());
            // The boolean is autoboxed into the map, so via_audio is always present, even with the
            // one-argument constructor.
            map.put("via_audio", viaAudio);

            return map;
        }
    }

    private SendMobileCodeRequest(Map map, Callback2<Token> callback) {
        super(map, callback);
    }

    @Override
    public String getUrlPath() {
        return "/bdeus/login/mobile_send_code";
    }

}
