/*
 * Builds the signed body of a transaction request as a string-keyed map. The constructor adds the
 * order briefs, one pay info map per PayRequest, payer details drawn from the first PayRequest,
 * and the merchant and user ids. Its last step signs the map with the order's pay token.
 */
package me.ele.pay.model.transact;

import android.text.TextUtils;

import app.network.ParamSigner;
import app.network.SdkVersion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.ele.foundation.Device;
import me.ele.pay.model.OrderBrief;
import me.ele.pay.model.PayEntry;
import me.ele.pay.model.PayRequest;
import me.ele.pay.model.order.PayOrder;

public class TransactRequest extends HashMap<String, Object> {

    public TransactRequest(PayEntry entry, List<PayRequest> payRequestList, PayOrder payOrder, String payPwd) {
        put("baseTransOrderInfos", buildTransOrderInfos(entry.getOrderBriefList()));
        put("basePayInfos", buildPayInfos(payRequestList, payOrder));
        // Payer details come only from the first request, so payRequestList must hold at least one
        // entry or get(0) throws.
        put("payerCustomerInfo", buildPayerInfo(payRequestList.get(0), payPwd));
        put("requestId", entry.getMerchantId());
        put("requestUid", entry.getUserId());
        put("requestChannel", "APP");

        // This put comes last, so the map handed to the signer already holds every other key.
        put("sign", ParamSigner.signParams(this, payOrder.getPayToken()));
    }

    private List<Map> buildPayInfos(List<PayRequest> payRequestList, PayOrder order) {
        List<Map> payInfos = new ArrayList<>();
        for (PayRequest request : payRequestList) {
            Map payInfo = new HashMap();
            // A request flagged with an extra amount pays that amount; every other request pays
            // the order's whole total.
            if (request.isHasExtra()) {
                payInfo.put("payAmount", request.getExtraAmount());
            } else {
                payInfo.put("payAmount", order.getTotalAmount());
            }
            payInfo.put("payChannel", "APP");
            payInfo.put("payCode", request.getPayMethod().name());
            // The session token is sent as campaignId only when it is neither null nor empty.
            if (!TextUtils.isEmpty(request.getSessionToken())) {
                payInfo.put("campaignId", request.getSessionToken());
            }
            payInfos.add(payInfo);
        }
        return payInfos;
    }

    private Map buildPayerInfo(PayRequest request, String payPwd) {
        Map payer = new HashMap();
        payer.put("appScheme", request.getAppScheme());
        // A null password leaves the key out rather than sending a null value.
        if (payPwd != null) {
            payer.put("payPassword", payPwd);
        }
        payer.put("deviceId", Device.getFoundationDeviceId());
        payer.put("terminalIp", Device.getInternalIpAddress());
        payer.put("appVersion", SdkVersion.getSdkVersion());
        return payer;
    }

    private List<Map> buildTransOrderInfos(List<OrderBrief> briefOrderList) {
        List<Map> orderBriefs = new ArrayList<>();
        for (OrderBrief brief: briefOrderList) {
            orderBriefs.add(brief.toMap());
        }
        return orderBriefs;
    }
}
