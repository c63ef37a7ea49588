/*
 * Base call: a subclass-supplied name plus public apiType and openAppFlag fields.
 */
package app.network;

import com.taobao.windmill.bundle.wopc.common.ApiType;

public abstract class WopcCall {

    public abstract String getCallName();

    public ApiType apiType;

    public boolean openAppFlag;
}
