/*
 * Shares content to DingTalk through the DingTalk share SDK client created in the constructor.
 * Content comes either from the inherited fields stored by shareWebpage or from a local image path
 * set with setImagePath, and the image path takes precedence whenever it is non-empty. copyLink
 * and onCleanup both go through sendWebpage and differ only in the SDK call: copyLink uses sendReq
 * and onCleanup uses sendReqToDing. The three capability checks return false while the client is
 * null.
 */
package me.ele.star.share;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.android.dingtalk.share.ddsharemodule.message.DDImageMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDMediaMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDWebpageMessage;
import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD;

import java.io.File;

import me.ele.star.waimaihostutils.stat.StatReporter2;

public class DingShare extends ShareInfo2 implements ShareAction {

    public IDDShareApi dingApi;

    public static final int MAX_IMAGE_SIZE = 10 * 1024 * 1024;

    public static final int IMAGE_QUALITY = 100;

    public String imagePath;

    public Context context;

    public DingShare(Context context) {
        super();
        this.context = context;
        // initApi reads the context field, not its argument, so the assignment above must come
        // before this call.
        initApi(context);
    }

    public void initApi(Context context) {
        String appId = "YOUR_DINGTALK_APP_ID";
        // The client is built from the context field, which the constructor assigns just before
        // calling this method.
        dingApi = DDShareApiFactory.createDDShareApi(this.context, appId, true);
    }

    /**
     * Only stores the content through the inherited setContent; nothing is sent until copyLink or
     * onCleanup runs.
     */
    public void shareWebpage(String targetUrl, String title, String text, String imageUrl) {
        setContent(targetUrl, title, text, imageUrl);
    }

    /**
     * A non-empty path overrides the webpage content for both send methods; set it back to null or
     * empty to return to webpage sharing.
     */
    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    @Override
    public void copyLink() {
        sendWebpage(false);
    }

    @Override
    public void onCleanup() {
        sendWebpage(true);
    }

    /**
     * Each check returns false when the client is null and otherwise returns the SDK's answer.
     */
    public boolean isDingInstalled() {
        boolean installed = false;
        if (dingApi != null) {
            installed = dingApi.isDDAppInstalled();
        }
        return installed;
    }

    public boolean isDingApiSupported() {
        boolean support = false;
        if (dingApi != null) {
            support = dingApi.isDDSupportAPI();
        }
        return support;
    }


    public boolean isDingSupportDingApi() {
        boolean support = false;
        if (dingApi != null) {
            support = dingApi.isDDSupportDingAPI();
        }
        return support;
    }

    private void sendWebpage(boolean toTimeline) {
        // In the image branch, link, title, desc and imgUrl are ignored entirely.
        if (!TextUtils.isEmpty(imagePath)) {
            sendImage(toTimeline, imagePath);
        } else {
            //创建多媒体（网页）消息对象
            DDWebpageMessage webpageMessage = new DDWebpageMessage();
            webpageMessage.mUrl = link;
            //创建多媒体消息对象
            DDMediaMessage mediaMessage = new DDMediaMessage();
            mediaMessage.mMediaObject = webpageMessage;
            // The media title is filled from desc and the media content from title.
            mediaMessage.mTitle = desc;
            mediaMessage.mContent = title;
            mediaMessage.mThumbUrl = imgUrl; //你的缩略图地址
            //创建发送消息Request
            SendMessageToDD.Req req = new SendMessageToDD.Req();
            req.mMediaMessage = mediaMessage;
            //调用Open API
            if (toTimeline) {
                dingApi.sendReqToDing(req);
            } else {
                dingApi.sendReq(req);
            }
        }
        // Reported on both branches, even when sendImage found no file and returned without
        // sending.
        StatReporter2.sendStatistic("allpg.sharebtn.dingding", "click");
    }

    /**
     * Only the path is attached to the message, with no title, content or thumbnail.
     */
    private void sendImage(boolean toTimeline, String path) {
        File file = new File(path);
        // A missing file only shows a long toast, and no request is built or sent.
        if (!file.exists()) {
            Toast.makeText(context, "找不到要分享的图片", Toast.LENGTH_LONG).show();
            return;
        }

        //创建多媒体（图片）消息对象
        DDImageMessage imageMessage = new DDImageMessage();
        imageMessage.mImagePath = path;

        //创建多媒体消息对象
        DDMediaMessage mediaMessage = new DDMediaMessage();
        mediaMessage.mMediaObject = imageMessage;

        //创建发送消息Request
        SendMessageToDD.Req req = new SendMessageToDD.Req();
        req.mMediaMessage = mediaMessage;

        //调用Open API
        if (toTimeline) {
            dingApi.sendReqToDing(req);
        } else {
            dingApi.sendReq(req);
        }
    }
}
