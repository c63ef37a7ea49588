/*
 * Order-creation request built as a string-to-object map. It takes values from a PayEntry and the
 * device at construction time.
 */
package me.ele.pay.model.order;

import app.network.SdkVersion;

import java.util.HashMap;

import me.ele.foundation.Device;
import me.ele.pay.model.PayEntry;

public class OrderRequest extends HashMap<String, Object> {


    public OrderRequest(PayEntry payEntry) {
        // requestId takes the merchant id and requestUid takes the user id from the PayEntry. The
        // device id and IP are read when the object is constructed.
        put("requestId", payEntry.getMerchantId());
        put("requestUid", payEntry.getUserId());
        put("deviceId", Device.getFoundationDeviceId());
        put("requestChannel", "APP");
        put("requestIp", Device.getInternalIpAddress());
        put("transOrderInfoList", payEntry.getOrderBriefList());
        put("version", SdkVersion.getSdkVersion());
    }

}
