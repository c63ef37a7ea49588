/*
 * Sends shop feedback as a multipart body rather than as form params. Text parts carry the token,
 * contact, feedback text and shop id, an optional checkbox part carries the selected options as
 * JSON, and each photo becomes a file part. The finished entity replaces the request body through
 * setEntity, and the reply is parsed into SeedFeedBackModel.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.lbs.passport.PassportHelper;
import com.baidu.lbs.waimai.model.ComplainOptTaskModel;
import com.baidu.lbs.waimai.model.SeedFeedBackModel;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.JSONHttpTask;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.google.gson.Gson;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

public final class ShopFeedbackTask extends JSONHttpTask<SeedFeedBackModel> {
	public ShopFeedbackTask(final HttpCallBack httpCallBack, final Context context, 
			final String shopId, final String contact, String feed_back, ArrayList<File> photos, List<ComplainOptTaskModel.OptionItem> checkbox) {
		super(httpCallBack, context, "https://client.waimai.example/mobileui/user/v1/feedbackshop");
		String feedBack = feed_back;
		// All text parts are built with UTF-8 and "text/plain".
		MultipartEntity mulitPartEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
		try{
			mulitPartEntity.addPart("bduss", new StringBody(PassportHelper.getBDUSS(), "text/plain", Charset.forName("utf-8")));
			mulitPartEntity.addPart("contact", new StringBody(contact, "text/plain", Charset.forName("utf-8")));
			mulitPartEntity.addPart("feedback", new StringBody(feedBack, "text/plain", Charset.forName("utf-8")));
			mulitPartEntity.addPart("shop_id", new StringBody(shopId, "text/plain", Charset.forName("utf-8")));
			// An empty checkbox_feedback part is always added. When options exist, a second part
			// with the same name is appended after it, not substituted for it.
			mulitPartEntity.addPart("checkbox_feedback", new StringBody("", "text/plain", Charset.forName("utf-8")));
			// 饿意见内容
			if(Utils.hasContent(checkbox)){
				try{
					Gson checkboxGson = new Gson();
					String checkboxString = checkboxGson.toJson(checkbox);
					mulitPartEntity.addPart("checkbox_feedback", new StringBody(checkboxString, "text/plain", Charset.forName("utf-8")));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			// 饿品论图片
			if(photos != null && !photos.isEmpty()){
				// Each photo i goes in a part named "photo"+i, and img_names lists those names
				// comma-separated; for three photos it becomes "photo0,photo1,photo2".
				String img_names = "";
				for(int i = 0; i < photos.size(); i++){
					img_names += "photo" + i;
					if(i != photos.size() - 1){
						img_names += ',';
					}
					String mimeType = Utils.getMimeType(photos.get(i));
					// When no MIME type can be determined, "image/jpg" is used.
					if (TextUtils.isEmpty(mimeType)) {
						mimeType = "image/jpg";
					}
					mulitPartEntity.addPart("photo" + i,
							new FileBody(photos.get(i), mimeType));
				}
				mulitPartEntity.addPart("images", new StringBody(img_names, "text/plain", Charset.forName("utf-8")));
			}
		}catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		setEntity(mulitPartEntity);

	}

}
