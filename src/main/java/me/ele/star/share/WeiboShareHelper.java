/*
 * Shares content to Sina Weibo through a wrapped share API. The constructor registers the app and
 * records client support and API level, setShareContent stores the texts kept by ShareInfo2 plus
 * an image URL, and copyLink starts the share. An empty imageUrl makes copyLink fetch the
 * inherited imgUrl through Fresco and post a webpage card, with text added when the client's API
 * level is high enough; a non-empty one is fetched and posted as a plain image. The host screen
 * then passes Weibo's returned intent to handleIntent, which routes the result to onShareResponse
 * for a toast.
 */
package me.ele.star.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.Toast;

import com.baidu.lbs.waimai.R;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;

import app.network.WeiboHandler;
import app.network.WeiboMessageRequest;
import app.network.WeiboMultiMessageRequest;
import app.network.WeiboResponse;
import app.network.WeiboShareApi;
import app.network.WeiboShareApiFactory;

import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.CommonUtils;

public class WeiboShareHelper extends ShareInfo2 implements WeiboHandler.ResponseCallback, ShareAction {

    /**
     * Filled in by initWeiboApi; if that setup throws, supported stays false and sdkVersion stays
     * 0.
     */
    public WeiboShareApi weiboApi = null;
    public boolean supported;
    public int sdkVersion;
    public Context context;
    public String imageUrl;

    /**
     * Registration runs here, so the API is ready before any share call.
     */
    public WeiboShareHelper(Context context) {
        this.context = context;
        initWeiboApi();
    }

    /**
     * The first four values go to ShareInfo2; imageUrl alone decides which share path copyLink
     * takes.
     */
    public void setShareContent(String path, String title, String desc, String title1, String imageUrl) {
        super.setContent(path, title, desc, title1);
        this.imageUrl = imageUrl;
    }

    private void initWeiboApi() {
        // Any exception during creation or registration is only printed, so construction never
        // fails because of Weibo setup.
        try {
            weiboApi = WeiboShareApiFactory.createWeiboApi(context, "YOUR_WEIBO_APP_KEY");
            weiboApi.registerApp();
            supported = weiboApi.isAppSupported();
            sdkVersion = weiboApi.getSupportApiLevel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void copyLink() {
        // Shares only when the installed client accepts SDK sharing; otherwise a short toast
        // reports it and nothing is sent.
        if (weiboApi.isSdkShareSupported()) {
            if (CommonUtils.isStringEmpty(imageUrl)) {
                shareBaseImage();
            } else {
                shareImageUrl();
            }
            // The click statistic is sent as soon as the image fetch starts, before any share
            // actually reaches Weibo.
            StatReporter2.sendStatistic("allpg.sharebtn.weibo", "click");
        } else {
            Toast.makeText(context, "微博客户端不支持 SDK 分享", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 链接分享
     */
    private void shareBaseImage() {
        // Loads the thumbnail from the inherited imgUrl, not from imageUrl, which is empty on this
        // path.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imgUrl))
                .setProgressiveRenderingEnabled(true)
                .build();
        DataSource<CloseableReference<CloseableImage>>
                dataSource = Fresco.getImagePipeline().fetchDecodedImage(request, context);
        // CallerThreadExecutor runs the callback on whichever thread delivers the decoded bitmap.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(Bitmap bitmap) {
                // A missing bitmap is replaced by the bundled default picture, so the card always
                // has a thumbnail.
                if (bitmap == null) {
                    bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.waimai_pic_default_bg);
                }
                // At API level 10351 or above, the title text is sent together with the webpage
                // card; below that, only the card is sent.
                if (sdkVersion >= 10351) {
                    shareTextAndWebpage(bitmap);
                } else {
                    shareWebpage(bitmap);
                }

            }

            @Override
            public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {

            }
        }, CallerThreadExecutor.getInstance());
    }

    /**
     * 图片分享
     */
    private void shareImageUrl() {
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl))
                .setProgressiveRenderingEnabled(true)
                .build();
        DataSource<CloseableReference<CloseableImage>>
                dataSource = Fresco.getImagePipeline().fetchDecodedImage(request, context);
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(Bitmap bitmap) {
                if (bitmap == null) {
                    bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.waimai_pic_default_bg);
                }
                shareImage(bitmap);
            }

            @Override
            public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {

            }
        }, CallerThreadExecutor.getInstance());
    }

    private void shareWebpage(Bitmap bitmap) {
        com.sina.weibo.sdk.api.a webpage = new com.sina.weibo.sdk.api.a();
        webpage.a = buildWebpageObject(bitmap);

        WeiboMessageRequest request = new WeiboMessageRequest();
        // The transaction id is the current time in milliseconds as a string, so two shares in the
        // same millisecond get the same id.
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.message = webpage;
        // The cast requires that the helper was built with an Activity; any other Context throws
        // ClassCastException here.
        weiboApi.sendRequest((Activity) context, request);
    }

    /**
     * Bundles a TextObject holding the title and a webpage card into a single multi-part request.
     */
    private void shareTextAndWebpage(Bitmap bitmap) {
        com.sina.weibo.sdk.api.b message = new com.sina.weibo.sdk.api.b();
        message.a = buildTextObject();
        message.c = buildWebpageObject(bitmap);

        WeiboMultiMessageRequest request = new WeiboMultiMessageRequest();
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = message;
        weiboApi.sendRequest((Activity) context, request);
    }

    /**
     * Sends the fetched bitmap as an image message, with no link or text.
     */
    private void shareImage(Bitmap bitmap) {
        com.sina.weibo.sdk.api.a image = new com.sina.weibo.sdk.api.a();
        image.a = buildImageObject(bitmap);

        WeiboMessageRequest request = new WeiboMessageRequest();
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.message = image;
        weiboApi.sendRequest((Activity) context, request);
    }


    private TextObject buildTextObject() {
        TextObject textObject = new TextObject();
        textObject.text = title;
        return textObject;
    }

    /**
     * The card's action URL is the inherited link, and its thumbnail is the bitmap passed in.
     */
    private WebpageObject buildWebpageObject(Bitmap bitmap) {
        WebpageObject webpageObject = new WebpageObject();
        webpageObject.identify = com.sina.weibo.sdk.utils.n.a();
        webpageObject.title = desc;
        webpageObject.description = title;
        webpageObject.setThumbImage(bitmap);
        webpageObject.actionUrl = link;
        webpageObject.defaultText = "示例商城";
        return webpageObject;
    }

    private ImageObject buildImageObject(Bitmap bitmap) {
        ImageObject imageObject = new ImageObject();
        imageObject.setImageObject(bitmap);
        return imageObject;
    }

    @Override
    public void onCleanup() {

    }

    /**
     * Must receive the intent that Weibo returns, so that this object's onShareResponse is called
     * back.
     */
    public void handleIntent(Intent intent) {
        weiboApi.handleWeiboResponse(intent, this);
    }

    @Override
    public void onShareResponse(WeiboResponse response) {
        if (response == null) {
            return;
        }

        // Codes 0, 1 and 2 show success, cancel and failure toasts; any other code shows nothing.
        switch (response.resultCode) {
            case 0:
                new CustomToast(context, "成功分享到新浪微博").show();
                break;

            case 1:
                new CustomToast(context, "取消分享到新浪微博").show();
                break;

            case 2:
                new CustomToast(context, "分享到新浪微博失败").show();
                break;
        }
    }

    /**
     * Reflects only what was read at construction; it is not refreshed later.
     */
    public boolean isSupported() {
        return this.supported;
    }
}
