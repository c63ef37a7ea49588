/*
 * Request for the test_logout_api path. The caller supplies the map and receives no result.
 */
package app.network;

import java.util.Map;

public class TestLogoutRequest extends BaseSigninRequest<Void> {

    public TestLogoutRequest(Map map, Callback2<Void> callback) {
        super(map, callback);
    }

    @Override
    public String getUrlPath() {
        return "/test_logout_api";
    }
}
