/*
 * Requests a captcha for a given captcha string. create puts that string under captcha_str in a
 * one-entry map and sends it to the v2 captchas path, which returns a Captcha to the callback.
 */
package app.network;

import java.util.HashMap;
import java.util.Map;

import me.ele.signin.model.Captcha;

public class CaptchaRequest extends BaseSigninRequest<Captcha> {

    public static CaptchaRequest create(String captchaStr, Callback2<Captcha> callback) {
        final Map map = new HashMap(1);
        map.put("captcha_str", captchaStr);
        return new CaptchaRequest(map, callback);
    }

    private CaptchaRequest(Map map, Callback2<Captcha> callback) {
        super(map, callback);
    }

    @Override
    public String getUrlPath() {
        return "/bdeus/v2/captchas";
    }

}
