/*
 * Submits a partial refund with photos as a multipart form to onlineCancelSpeedPartSubmitUrl, with
 * one file part per photo plus an images part naming them. execute is overridden to call
 * executeMultiPart, so the parts built in the constructor are sent as multipart.
 */
package app.network;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;

import me.ele.star.order.model.OverTimeCancelModel;
import me.ele.star.waimaihostutils.ApiEndpoints;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;
import me.ele.star.waimaihostutils.utils.FileUtil;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RefundWithPhotosRequest extends JsonHttpTask<OverTimeCancelModel> {

    public RefundWithPhotosRequest(HttpCallBack callBack, Context context, String orderId
            , String cancelCode, String cancelReason, String detailReason,
                                         ArrayList<File> files, String products) {
        super(callBack, context, ApiEndpoints.onlineCancelSpeedPartSubmitUrl);
        // Parameter names differ from part keys: cancelCode goes to reason_code, cancelReason to
        // reason_type and detailReason to reason_detail.
        addFormDataPart("order_id", orderId);
        addFormDataPart("reason_code", cancelCode);
        addFormDataPart("reason_type", cancelReason);
        addFormDataPart("reason_detail", detailReason);
        addFormDataPart("refund_products", products);

        // Exceptions while adding file parts are printed and swallowed, so the request keeps the
        // parts added before the failure and images may be absent.
        try {
            if (files!=null&&!files.isEmpty()){
                // Each file is sent as part "photoN"; the comma-joined part names go into "images".
                String imgText="";
                for (int i = 0; i < files.size(); i++) {
                    String imgNamePrefix="photo";
                    // For two files the parts are photo0 and photo1, and images becomes
                    // "photo0,photo1"; no comma follows the last index.
                    imgText=imgText+imgNamePrefix+i;
                    if(i!=files.size()-1){
                        imgText=imgText+",";
                    }
                    String fileType=FileUtil.getMimeType(files.get(i));

                    // A missing MIME type falls back to image/jpg; each part's filename is the
                    // file's own name.
                    if(TextUtils.isEmpty(fileType)){
                        fileType="image/jpg";
                    }
                    addFormDataPart(imgNamePrefix+i, files.get(i).getName(), RequestBody.create(MediaType.parse(fileType), files.get(i)));
                }
                addFormDataPart("images",imgText);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends through the multipart path so that the file parts are included.
     */
    @Override
    public void execute() {
        super.executeMultiPart();
    }
}
