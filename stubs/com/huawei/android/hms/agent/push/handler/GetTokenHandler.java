/* Stand-in for the HMS agent's token callback (vendor push SDK, not served). */
package com.huawei.android.hms.agent.push.handler;

import com.huawei.hms.support.api.push.TokenResult;

public interface GetTokenHandler {
    void onResult(int resultCode, TokenResult result);
}
