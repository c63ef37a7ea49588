/*
 * Submits an order review as a multipart form: scores, arrival time, text, liked dishes, label
 * ids, shop id, photos, tag boxes and an anonymity flag. Structured lists are serialized to JSON
 * with Gson. execute is overridden to send through the multipart path so that file parts are
 * uploaded.
 */
package app.network;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import me.ele.star.order.model.AddCommentModel;
import me.ele.star.order.model.DishLikedModel;
import me.ele.star.order.model.TagBoxModel;
import me.ele.star.waimaihostutils.AppConstants.ApiEndpoints;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;
import me.ele.star.waimaihostutils.utils.FileUtil;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CommentSubmitRequest extends JsonHttpTask<AddCommentModel> {

    public CommentSubmitRequest(HttpCallBack callback, Context context, String orderId,
                                String serviceRate, String dishRate,
                                String arrivalTime, String content,
                                List<DishLikedModel> dishLikedModels, String invalidLabelIdStrings,
                                String shopId,
                                ArrayList<File> photos, Set<TagBoxModel> tagBoxModels,boolean isAnonymous) {
        super(callback, context, ApiEndpoints.commentAddUrl);


        // serializeNulls keeps null fields in the JSON instead of dropping them, so
        // product_recommend and product_scheme carry explicit nulls.
        Gson gson = new GsonBuilder().serializeNulls().create();

        addFormDataPart("order_id", orderId);
        addFormDataPart("service_score", serviceRate);
        addFormDataPart("dish_score", dishRate);
        addFormDataPart("arrive_time", arrivalTime);
        addFormDataPart("content", content);
        addFormDataPart("product_recommend", gson.toJson(dishLikedModels));
        addFormDataPart("comment_label_ids", invalidLabelIdStrings);
        addFormDataPart("shop_id", shopId);

        // Each file goes out as a part named photoN, and images lists those names; three photos
        // give "photo0,photo1,photo2" with no trailing comma.
        if (photos != null && !photos.isEmpty()) {
            String images = "";
            for (int i = 0; i < photos.size(); i++) {
                images += "photo" + i;
                if (i != photos.size() - 1) {
                    images += ",";
                }
                String mimeType = FileUtil.getMimeType(photos.get(i));
                // Falls back to image/jpg when the file's MIME type cannot be determined.
                if (TextUtils.isEmpty(mimeType)) {
                    mimeType = "image/jpg";
                }
                addFormDataPart("photo" + i, photos.get(i).getName(),
                        RequestBody.create(MediaType.parse(mimeType), photos.get(i)));
            }
            addFormDataPart("images", images);
        }

        // product_scheme is left out when the tag set is null or empty.
        if (tagBoxModels != null && tagBoxModels.size() > 0)
            addFormDataPart("product_scheme", gson.toJson(tagBoxModels));

        // Anonymity is encoded as "1" or "0".
        addFormDataPart("is_anonymous", isAnonymous?"1":"0");
    }

    @Override
    public void execute() {
        super.executeMultiPart();
    }
}
