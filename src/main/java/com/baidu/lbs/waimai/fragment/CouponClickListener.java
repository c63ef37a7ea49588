/*
 * Handles a tap on a coupon item. After checking the network and the view's tag, it starts a
 * CouponClosureTask for the tagged code and shows a loading dialog. It then sends a click
 * statistic with the show time and coupon id.
 */
package com.baidu.lbs.waimai.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.baidu.lbs.waimai.net.http.task.json.CouponClosureTask;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

import org.json.JSONObject;

final class CouponClickListener implements View.OnClickListener {

    final HomeFragment fragment;

    CouponClickListener(HomeFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        try {
            int status = Utils.checkNetStatus(fragment.context);
            // A status of 0 is taken as no network, so only a toast is shown and no request is
            // made.
            if (status == 0) {
                Toast.makeText(fragment.context, "当前无网络", Toast.LENGTH_SHORT).show();
            } else {
                Object obj = v.getTag();
                // The tag must be a non-empty String holding the receipt code; anything else ends
                // the click silently.
                if (obj == null || !(obj instanceof String)) {
                    return;
                } else {
                    String receiptCode = (String) obj;
                    if (TextUtils.isEmpty(receiptCode)) {
                        return;
                    }
                    // The task is kept in the fragment's addressTask field and executed before the
                    // statistic is built, so a failure while building the statistic does not stop
                    // the request.
                    fragment.addressTask = new CouponClosureTask(new CouponClosureCallback(this), fragment
                            .getActivity(), receiptCode);
                    fragment.addressTask.execute();
                    fragment.showLoadingDialog();
                    // Builds {"common": {"show_time": ..., "coupon_id": ...}}, taking the show
                    // time from the fragment's skyGiftDialog.
                    JSONObject object = new JSONObject();
                    JSONObject params = new JSONObject();
                    params.put("show_time", fragment.skyGiftDialog.getShowTime());
                    params.put("coupon_id", receiptCode);
                    object.put("common", params);
                    Utils.sendNewStatistic("tianjiang.usepot.click", fragment
                    		.getLastReference(), "click",
                            object.toString());
                }

            }
        }
        catch (Exception e) {
            // Any exception, such as one from the JSON calls, is only printed and is not shown to
            // the user.
            e.printStackTrace();
        }

    }
}
