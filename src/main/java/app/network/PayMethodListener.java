/*
 * Callbacks for a pay method list: refresh, a chosen PayMethod, or an error code and message.
 */
package app.network;

import me.ele.pay.model.PayMethod;

public interface PayMethodListener {

    void onRefresh();

    void onSelected(PayMethod payMethod);

    void onError(String code, String message);
}
