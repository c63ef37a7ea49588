/* Stand-in for HMS's token result (vendor push SDK, not served); the channel reads nothing of it. */
package com.huawei.hms.support.api.push;

public class TokenResult {
}
