/*
 * Reports the loading of order info: start, the loaded PayOrderInfo, or a code and message on
 * failure.
 */
package app.network;

import me.ele.pay.model.PayOrderInfo;

public interface PayInfoListener {

    void onStart();

    void onSuccess(PayOrderInfo payInfo);

    void onFailure(String code, String message);
}
