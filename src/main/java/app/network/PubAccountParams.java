/*
 * Builds the parameters for a public-account request: the account id and a fixed account type of
 * 1, sent as the string "1". Ecode and session are enabled through the inherited flags.
 */
package app.network;

import java.util.HashMap;

public class PubAccountParams extends RequestParams {

    private String pubAccountId;
    private int accountType = 1;

    public PubAccountParams(String pubAccountId_) {

        pubAccountId = pubAccountId_;
        this.needEcode = true;
        this.needSession = true;
    }

    @Override
    public HashMap<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("pubAccountId", pubAccountId);
        params.put("accountType", String.valueOf(accountType));
        return params;
    }
}
