/*
 * Steps of the payment flow as PayFlowController implements them: set the entry and order, choose
 * pay methods with or without a password, then submit through transact.
 */
package app.network;

import java.util.List;

import me.ele.pay.model.PayEntry;
import me.ele.pay.model.PayOrderInfo;
import me.ele.pay.model.PayRequest;

/**
 * 从获取支付token、订单信息查询，再到提交支付，检测支付结果
 */
public interface PayFlowCallback {

    void setPayEntry(PayEntry payEntry);

    void setPayInfo(PayOrderInfo payInfo);

    void queryOrder();

    void pay(List<PayRequest> payInfos);

    void payWithPassword(List<PayRequest> payInfos);

    void transact();
}
