/*
 * Builds the parameters for the follow-add call: the public account id, account type 1 as the
 * string "1", and the fixed originBiz "shoutao_miniapp". Ecode and session are turned on through
 * the inherited flags.
 */
package app.network;

import java.util.HashMap;

public class WeitaoFollowParams extends RequestParams {

    private String pubAccountId;
    private int accountType = 1;
    private String originBiz = "shoutao_miniapp";

    public WeitaoFollowParams(String pubAccountId_) {

        pubAccountId = pubAccountId_;
        this.needEcode = true;
        this.needSession = true;
    }

    @Override
    public HashMap<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("pubAccountId", pubAccountId);
        params.put("accountType", String.valueOf(accountType));
        params.put("originBiz", originBiz);
        return params;
    }
}
