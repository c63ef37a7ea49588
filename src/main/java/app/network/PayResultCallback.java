/*
 * Receives the list of pay codes and a campaign that may be null.
 */
package app.network;

import android.support.annotation.Nullable;

import java.util.List;

import me.ele.pay.model.Campaign;
import me.ele.pay.model.PayCodeInfo;

public interface PayResultCallback {

    void onResult(List<PayCodeInfo> codes, @Nullable Campaign campaign);
}
