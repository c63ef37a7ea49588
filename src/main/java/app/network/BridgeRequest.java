/*
 * Plain holder for one bridge call: target bridge, method, raw parameter string and callback id.
 */
package app.network;

public class BridgeRequest {

    public String id;
    public String bridge;
    public String method;
    public String params;
    public String callbackId;

}
