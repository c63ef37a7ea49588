/*
 * Submits an overtime cancellation as a multipart form, always with the order id and optionally
 * with a cancel code, reason text, extra reason and photos. execute sends through the multipart
 * path so that file parts are included.
 */
package app.network;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;

import me.ele.star.order.model.OverTimeCancelModel;
import me.ele.star.waimaihostutils.AppConstants.ApiEndpoints;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;
import me.ele.star.waimaihostutils.utils.FileUtil;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class OverTimeCancelRequest extends JsonHttpTask<OverTimeCancelModel> {

    public OverTimeCancelRequest(HttpCallBack callback, Context context, String orderId,
                                 String cancelCode, String cancelReason, String additionReason ,
                                 ArrayList<File> photos) {
        super(callback, context, ApiEndpoints.onlineCancelCreateSubmitUrl);
        addFormDataPart("order_id", orderId);
        // Each text field is added only when non-empty, so null and "" both leave it out.
        if (!TextUtils.isEmpty(cancelCode)) {
            addFormDataPart("cancel_code", cancelCode);
        }
        if (!TextUtils.isEmpty(cancelReason)) {
            addFormDataPart("cancel_reason", cancelReason);
        }
        if (!TextUtils.isEmpty(additionReason)) {
            addFormDataPart("addition_reason", additionReason);
        }

        // Any exception while attaching photos is printed and swallowed. Parts added before it
        // stay, but images is then not sent, and the request still goes out with the text fields.
        try {
            if (photos != null && !photos.isEmpty()) {
                // Photos are named photo0, photo1 and so on, and the comma-joined list goes into
                // images; two files give "photo0,photo1".
                String images = "";
                for (int i = 0; i < photos.size(); i++) {
                    images += "photo" + i;
                    if (i != photos.size() - 1) {
                        images += ",";
                    }
                    String mimeType = FileUtil.getMimeType(photos.get(i));
                    if (TextUtils.isEmpty(mimeType)) {
                        mimeType = "image/jpg";
                    }
                    addFormDataPart("photo" + i, photos.get(i).getName(),
                            RequestBody.create(MediaType.parse(mimeType), photos.get(i)));
                }
                addFormDataPart("images", images);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void execute() {
        super.executeMultiPart();
    }
}
