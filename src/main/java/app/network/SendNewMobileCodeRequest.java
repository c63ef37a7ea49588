/*
 * Sends a verification code to a new mobile number. SendNewMobileCodeParams puts the number under
 * new_mobile together with the SignInClient longitude and latitude. create wraps that map and a
 * callback into a request for the v1 mobile_send_code path, which returns a Token.
 */
package app.network;

import java.util.HashMap;
import java.util.Map;

import me.ele.signin.SignInClient;
import me.ele.signin.model.Token;

/**
 * 发送手机验证码
 *
 */

public class SendNewMobileCodeRequest extends BaseSigninRequest<Token> {
    public static SendNewMobileCodeRequest create(SendNewMobileCodeParams params, Callback2<Token> callback) {
        return new SendNewMobileCodeRequest(params.toMap(), callback);
    }

    public static class SendNewMobileCodeParams {
        private String newMobile;

        public SendNewMobileCodeParams(String newMobile) {
            this.newMobile = newMobile;
        }


        private Map toMap() {
            Map map = new HashMap(3);
            map.put("new_mobile", newMobile);
            // Location is read from the SignInClient singleton each time toMap runs.
            map.put("longitude", SignInClient.getInstance().getShardLocation());
            map.put("latitude", SignInClient.getInstance().getShardSubLocation());
            return map;
        }
    }

    private SendNewMobileCodeRequest(Map map, Callback2<Token> callback) {
        super(map, callback);
    }

    @Override
    public String getUrlPath() {
        return "/bdeus/v1/mobile/mobile_send_code";
    }

}
