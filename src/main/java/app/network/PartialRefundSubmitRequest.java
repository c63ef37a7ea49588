/*
 * Submits a partial refund as a multipart form to partRefundSubmitUrl. It sends text parts for the
 * order, the products and the reason code, type and detail, then one file part per photo and an
 * images part that lists their names. execute is overridden to call executeMultiPart, so these
 * parts are sent as multipart.
 */
package app.network;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;

import me.ele.star.order.model.PartialRefundSubmitModel;
import me.ele.star.waimaihostutils.ApiEndpoints;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;
import me.ele.star.waimaihostutils.utils.FileUtil;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PartialRefundSubmitRequest extends JsonHttpTask<PartialRefundSubmitModel> {

    public PartialRefundSubmitRequest(Context context, HttpCallBack callBack, String orderId, String products
            , String reasonCode
            , String reasonType
            , String reasonDetail
            , ArrayList<File> filelist
    ) {
        super(callBack, context, ApiEndpoints.partRefundSubmitUrl);

        addFormDataPart("order_id", orderId);
        addFormDataPart("refund_products", products);
        addFormDataPart("reason_code", reasonCode);
        addFormDataPart("reason_type", reasonType);
        addFormDataPart("reason_detail", reasonDetail);
        // Exceptions while adding file parts are printed and swallowed, so the request keeps
        // whatever parts were added before the failure and may lack images.
        try {
            if (filelist != null && !filelist.isEmpty()) {
                // Each file is sent as part "photoN"; the comma-joined part names go into "images".
                String imgText = "";
                for (int i = 0; i < filelist.size(); i++) {
                    String imgNamePrefix = "photo";
                    // With two files, imgText grows to "photo0" and then "photo0,photo1"; the
                    // comma is only added when i is not the last index.
                    imgText = imgText + imgNamePrefix + i;
                    if (i != filelist.size() - 1) {
                        imgText = imgText + ",";
                    }

                    String fileType = FileUtil.getMimeType(filelist.get(i));

                    // A missing MIME type falls back to image/jpg, and the part's filename is the
                    // file's own name.
                    if (TextUtils.isEmpty(fileType)) {
                        fileType = "image/jpg";
                    }
                    addFormDataPart(imgNamePrefix + i, filelist.get(i).getName(), RequestBody.create(MediaType.parse(fileType), filelist.get(i)));
                }
                // images is sent only when filelist is non-null and non-empty; otherwise just the
                // five text parts go out.
                addFormDataPart("images", imgText);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Routes execution to the multipart path that sends the parts added above.
     */
    @Override
    public void execute() {
        super.executeMultiPart();
    }
}
