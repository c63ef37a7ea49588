/*
 * Builds a multipart form POST for a feedback or complaint, choosing form fields by the type
 * string and attaching each photo as a file part. The constructor adds every part up front and
 * stores any exception instead of throwing it. execute then either hands that stored exception to
 * the callback or sends the multipart request.
 */
package app.network;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;

import me.ele.star.order.model.ComplainReasonModel;
import me.ele.star.order.model.SeedFeedBackModel;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;
import me.ele.star.waimaihostutils.utils.FileUtil;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class FeedbackMultiPartRequest extends JsonHttpTask<SeedFeedBackModel> {
    /**
     * Set only by the constructor's catch; when non-null, execute never sends the request.
     */
    private Exception buildError;

    public FeedbackMultiPartRequest(HttpCallBack pCallBack, Context pContext, String type, String pUrl,
            String order_id, String contact, String feedback, ComplainReasonModel.Reasons reason, ArrayList<File> photoList) {
        super(pCallBack, pContext, pUrl);
        // Coordinates are read from UserSession once, at construction, not when the request is
        // sent.
        String e_lat = String.valueOf(UserSession.getLocationLat());
        String e_lng = String.valueOf(UserSession.getLocationLng());
        try {
            // lat and lng are always sent empty, while the session coordinates go into e_lat and
            // e_lng.
            addFormDataPart("lat", "");
            addFormDataPart("lng", "");
            addFormDataPart("e_lat", e_lat);
            addFormDataPart("e_lng", e_lng);
            addFormDataPart("contact", contact);
            if ("user_feed_back".equals(type)) {
                addFormDataPart("content", feedback);
                // reason is dereferenced in every branch. A null reason throws, the catch below
                // keeps it, and execute reports it to the callback instead of sending.
                addFormDataPart("category_id", reason.getId());
            } else if ("user_service_complain".equals(type)) {
                addFormDataPart("order_id", order_id);
                addFormDataPart("reason_id", reason.getId());
                if (!TextUtils.isEmpty(feedback)) {
                    addFormDataPart("feedback", feedback);
                }
            } else {
                // Any other type sends the reason's string form and reuses order_id as shop_id.
                addFormDataPart("checkbox_feedback", reason.toString());
                addFormDataPart("feedback", feedback);
                addFormDataPart("shop_id", order_id);
            }
            if (photoList != null && !photoList.isEmpty()) {
                String photoName = "";
                // With three photos this adds parts photo0, photo1 and photo2 and an images field
                // of "photo0,photo1,photo2", with no comma after the last index.
                for (int i = 0; i < photoList.size(); i++) {
                    photoName += "photo" + i;
                    if (i != photoList.size() - 1) {
                        photoName += ",";
                    }
                    String mimeType = FileUtil.getMimeType(photoList.get(i));
                    // Falls back to image/jpg when FileUtil gives no MIME type.
                    if (TextUtils.isEmpty(mimeType))
                        mimeType = "image/jpg";
                    addFormDataPart("photo" + i, photoList.get(i).getName(), RequestBody.create(MediaType.parse(mimeType), photoList.get(i)));
                }
                addFormDataPart("images", photoName);
            }
        } catch (Exception e) {
            buildError = e;
        }
    }

    @Override
    public void execute() {
        if (buildError != null) {
            onException(HttpCallBack.EXCEPTION_TYPE.EXCEPTION_UNKNOW, "POST MultiPart", buildError, null);
            return;
        }
        // Reached only when every part was added without an exception.
        super.executeMultiPart();
    }
}
