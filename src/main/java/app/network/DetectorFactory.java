/*
 * Picks a ParamDetector by call type and, as a side effect, sets call.apiType. "network" gives
 * HTTP with StreamDetector, and "sendMtop" gives MTOP with MtopDetector. Any other value, null
 * included, gives WINDMILL_API with WindmillDetector.
 */
package app.network;

import com.taobao.windmill.bundle.wopc.common.ApiType;

public class DetectorFactory {
    public static ParamDetector createDetector(String type, WopcCall call) {
        if ("network".equals(type)) {
            call.apiType = ApiType.HTTP;
            return new StreamDetector();
        } else if ("sendMtop".equals(type)) {
            call.apiType = ApiType.MTOP;
            return new MtopDetector();
        } else {
            call.apiType = ApiType.WINDMILL_API;
            return new WindmillDetector();
        }
    }
}
