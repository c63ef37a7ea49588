/*
 * Records third-party payment outcomes. Each method builds one map and sends it both to APFLog
 * under pay_sdk and third_party, and to FrameworkTracker as a pay_fail or pay_success event for
 * the PAY app.
 */
package me.ele.pay.thirdparty;

import java.util.HashMap;

import me.ele.foundation.FrameworkApp;
import me.ele.pay.APFLog;
import me.ele.tracker.FrameworkTracker;

class PayTracker {
    public static void trackFailure(String payMethod, String payInfo, String message) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", "third_party");
        map.put("pay_method", payMethod);
        map.put("pay_info", payInfo);
        // Only the failure map carries error_msg; callers pass either the pay info or the pay data
        // as pay_info.
        map.put("error_msg", message);
        map.put("result", "failure");
        APFLog.track(new APFLog.Builder("pay_sdk", "third_party").setExtras(map).build());
        FrameworkTracker.event(FrameworkApp.PAY, "pay_fail", map);
    }

    public static void trackSuccess(String payMethod, String payInfo) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pay_method", payMethod);
        map.put("pay_info", payInfo);
        map.put("type", "third_party");
        map.put("result", "success");
        APFLog.track(new APFLog.Builder("pay_sdk", "third_party").setExtras(map).build());
        FrameworkTracker.event(FrameworkApp.PAY, "pay_success", map);
    }
}
