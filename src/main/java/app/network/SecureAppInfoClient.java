/*
 * Sends the same app info request, but forces ecode and session on after the base fill, whatever
 * the flags in the params say.
 */
package app.network;

import mtopsdk.mtop.domain.MtopRequest;

public class SecureAppInfoClient extends AppInfoClient {
    public SecureAppInfoClient(AppInfoParams params) {
        super(params);
    }

    @Override
    protected void fillRequest(MtopRequest request) {
        super.fillRequest(request);
        request.setNeedEcode(true);
        request.setNeedSession(true);
    }
}
