/*
 * Holds one gateway call that the editor gives to the host's NetworkLoader: the API and its
 * version, GET or POST, three security flags and the parameters.
 */
package com.taobao.android.pissarro.adaptive.network;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** One gateway call of the editor: api name and version, parameters and security options. */
public class Request {

    public enum RequestType {
        GET, POST
    }

    private String apiName;
    /**
     * By default the version is "1.0", the method is GET and all three need flags are false, so no
     * extra security data is asked for unless a flag is set.
     */
    private String version = "1.0";
    private RequestType type = RequestType.GET;
    private boolean needEcode;
    private boolean needSession;
    private boolean needWua;
    /**
     * Values must be Serializable. getParameters returns this live map, and there is no setter, so
     * callers add parameters through it.
     */
    private final Map<String, Serializable> parameters = new HashMap<>();

    public String getApiName() { return apiName; }
    public void setApiName(String apiName) { this.apiName = apiName; }
    public String getVersion() { return version; }
    public void setVersion(String version) { this.version = version; }
    public RequestType getType() { return type; }
    public void setType(RequestType type) { this.type = type; }
    public boolean isNeedEcode() { return needEcode; }
    public void setNeedEcode(boolean needEcode) { this.needEcode = needEcode; }
    public boolean isNeedSession() { return needSession; }
    public void setNeedSession(boolean needSession) { this.needSession = needSession; }
    public boolean isNeedWua() { return needWua; }
    public void setNeedWua(boolean needWua) { this.needWua = needWua; }
    public Map<String, Serializable> getParameters() { return parameters; }
}
