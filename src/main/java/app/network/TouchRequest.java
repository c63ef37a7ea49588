/*
 * Sends a caller-built parameter map to the v1 touch path and delivers a LoginResult to the
 * callback.
 */
package app.network;

import java.util.Map;

import me.ele.signin.model.LoginResult;

public class TouchRequest extends BaseSigninRequest<LoginResult> {

    public TouchRequest(Map map, Callback2<LoginResult> callback) {
        super(map, callback);
    }

    @Override
    public String getUrlPath() {
        return "/bdeus/v1/touch";
    }

}
