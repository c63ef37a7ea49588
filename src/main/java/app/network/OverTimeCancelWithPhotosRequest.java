/*
 * Uploads an online speed-cancel request as a multipart form. It sends text parts for the order,
 * the cancel code and two reasons, then one file part per photo and an images part that names
 * them. execute is overridden to call executeMultiPart, so the parts built in the constructor go
 * out as multipart.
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

public class OverTimeCancelWithPhotosRequest extends JsonHttpTask<OverTimeCancelModel> {

    public OverTimeCancelWithPhotosRequest(HttpCallBack callBack, Context context, String orderId
            , String cancelCode, String cancelReason,String addtionReason, ArrayList<File> files) {
        super(callBack, context, ApiEndpoints.onlineCancelSpeedSubmitUrl);
        addFormDataPart("order_id", orderId);
        addFormDataPart("cancel_code", cancelCode);
        addFormDataPart("cancel_reason", cancelReason);
        addFormDataPart("addition_reason", addtionReason);
        // Any exception while adding file parts is printed and swallowed, so the request still
        // carries the parts added before the failure and may lack the images part.
        try {
            if (files!=null&&!files.isEmpty()){
                // Each file is sent as part "photoN"; the comma-joined part names go into "images".
                String imgText="";
                for (int i = 0; i < files.size(); i++) {
                    String imgNamePrefix="photo";
                    // For three files the names are photo0, photo1 and photo2, and images becomes
                    // "photo0,photo1,photo2"; no comma follows the last index.
                    imgText=imgText+imgNamePrefix+i;
                    if(i!=files.size()-1){
                        imgText=imgText+",";
                    }
                    String fileType=FileUtil.getMimeType(files.get(i));

                    // If no MIME type is found the part falls back to image/jpg; the file's own
                    // name becomes the part's filename.
                    if(TextUtils.isEmpty(fileType)){
                        fileType="image/jpg";
                    }
                    addFormDataPart(imgNamePrefix+i, files.get(i).getName(), RequestBody.create(MediaType.parse(fileType), files.get(i)));
                }
                // images is added only when at least one file exists, so a null or empty list
                // sends just the four text parts.
                addFormDataPart("images",imgText);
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
