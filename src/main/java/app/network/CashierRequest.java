/*
 * Loads cashier data as a paged list of pay platforms, posting the caller's params, the locally
 * known pay platforms and optional risk data.
 */
package app.network;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;

import me.ele.star.order.model.CashierAntiSpamParams;
import me.ele.star.order.model.CashierModel;
import me.ele.star.order.model.PayPlatItemModel;
import me.ele.star.waimaihostutils.AppConstants.ApiEndpoints;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

/**
 * 收银台接口
 *
 */
public class CashierRequest extends DataSetListRequest<CashierModel, PayPlatItemModel> {
    public CashierRequest(Context context, HttpCallBack callback, String params, CashierAntiSpamParams paramsModel, String localPayPlats) {
        super(context, callback, ApiEndpoints.cashierUrl, "1", 20);
        addFormParams("params", params);
        addFormParams("local_pay_plats", localPayPlats);
        // risk_ext is added only when the anti-spam ext is non-empty; unlike the pay request, no
        // riskcontrol_code is sent here.
        if (!TextUtils.isEmpty(paramsModel.getExt())) {
            addFormParams("risk_ext", paramsModel.getExt());
        }
        // Skip-return entries are flattened into top-level form fields in the map's iteration
        // order.
        if (paramsModel.getSkipReturnInfo() != null) {
            for (Map.Entry<Object, Object> entry : paramsModel.getSkipReturnInfo().entrySet()) {
                addFormParams(entry.getKey().toString(), entry.getValue().toString());
            }
        }
    }
}
