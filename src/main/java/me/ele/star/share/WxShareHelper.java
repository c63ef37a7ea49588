/*
 * Builds and sends WeChat share requests through the WeChat open SDK for three kinds of content:
 * mini program cards, images and web page cards. Callers first store content through the setters
 * and then trigger a share. setShareData sends a mini program at once, copyLink targets the friend
 * chat (scene 0) and onCleanup targets moments (scene 1), each choosing a local image file, an
 * image URL or a web page from whichever fields are filled. Thumbnail downloads for mini programs
 * and web pages run as AsyncTask background work and the request is sent from onPostExecute, while
 * remote images are fetched through ImageLoader2 first. The wxApi created in the constructor and
 * the content fields are state shared by all these paths.
 */
package me.ele.star.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.waimaihostutils.model.ShareToWXBean;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.BitmapUtils;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.utils.ImageLoader2;

public class WxShareHelper extends ShareInfo2 implements ShareAction {
    public static final int THUMB_DIM = 100;
    /**
     * 10240 * 1024 = 10,485,760 bytes.
     */
    public static final int MAX_IMAGE_BYTES = 10240 * 1024;
    public Context context;
    public IWXAPI wxApi;
    /**
     * A non-empty value makes onCleanup, and copyLink when shareData is null, share this file
     * instead of any URL.
     */
    public String localImagePath = null;
    /**
     * Rebuilt on each web page share and read later by sendWebpage's background task and
     * onPostExecute.
     */
    public ShareInfo3 webpageInfo;
    // 0: WeChat session (friend), 1: WeChat timeline (moments)
    public int shareScene;
    public String description;
    public String thumbUrl;
    public String webpageUrl;
    public String title3;
    public String circleImageUrl;
    public String friendImageUrl;
    public ShareThumbnail imageInfo;
    /**
     * When non-null, copyLink shares a mini program built from this bean instead of an image or
     * web page.
     */
    public ShareToWXBean shareData;

    /**
     * Registers at construction, so wxApi is non-null for the share methods that follow.
     */
    public WxShareHelper(Context c) {
        this.context = c;
        this.registerWxApi(c);
    }

    /**
     * Only stores the moments content; nothing is sent until onCleanup runs.
     */
    public void setWebpageData(String thumbUrl, String description, String title3, String webpageUrl, String circleImageUrl, ShareToWXBean data) {
        this.thumbUrl = thumbUrl;
        this.description = description;
        this.title3 = title3;
        this.webpageUrl = webpageUrl;
        this.circleImageUrl = circleImageUrl;
        this.shareData = data;
    }

    /**
     * Feeds copyLink's friend share: a non-empty friendImageUrl sends that image instead of a web
     * page, and non-null data overrides both with a mini program.
     */
    public void setImageShareData(String imgUrl, String desc, String title, String link, String friendImageUrl, ShareToWXBean data) {
        this.setContent(imgUrl, desc, title, link);
        this.friendImageUrl = friendImageUrl;
        this.shareData = data;
    }

    public void setLocalImagePath(String imagePath) {
        this.localImagePath = imagePath;
    }

    /**
     * Unlike the other setters, this one shares immediately.
     */
    public void setShareData(ShareToWXBean data) {
        this.shareData = data;
        this.shareToWeChat();
    }

    /**
     * A null wxApi or shareData gives an error toast. The card is sent at once only when thumbnail
     * bytes already exist; a null or zero-length array triggers a download first.
     */
    private void shareToWeChat() {
        if (this.wxApi != null && this.shareData != null) {
            if (!this.wxApi.isWXAppInstalled()) {
                Toast.makeText(this.context, "未安装微信", Toast.LENGTH_SHORT).show();
            } else {
                MiniProgramSender mps = new MiniProgramSender(this.shareData);
                if (this.shareData.getThumbData() != null && this.shareData.getThumbData().length != 0) {
                    mps.shareMiniProgram();
                } else {
                    this.loadThumbThenShare(mps);
                }
            }
        } else {
            Toast.makeText(this.context, "分享信息错误", Toast.LENGTH_SHORT).show();
        }

    }

    // Downloads the mini program thumbnail (falling back to a bundled image) before sharing
    private void loadThumbThenShare(final WxShareHelper.MiniProgramSender mps) {
        (new AsyncTask<Void, Void, Void>() {
            // Written on the worker thread in doInBackground and read in onPostExecute, which
            // AsyncTask runs only after the background work returns.
            public byte[] thumbData;

            @Override
            public void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            public Void doInBackground(Void... params) {
                HttpURLConnection conn = null;
                try {
                    // An empty thumb URL yields path "", and new URL("") throws
                    // MalformedURLException, so the catch below supplies the bundled image.
                    String path = !TextUtils.isEmpty(shareData.getThumbUrl()) ? shareData.getThumbUrl() : "";
                    conn = (HttpURLConnection) (new URL(path)).openConnection();
                    conn.addRequestProperty("refer", "www.baidu.com");
                    try (InputStream in = conn.getInputStream()) {
                        this.thumbData = BitmapUtils.compressScaledToLimitKb(BitmapFactory.decodeStream(in), 128, true, 0.9F);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure, whether a bad URL, an I/O error or a failed decode, falls back
                    // to the bundled drawable scaled to 125 by 100.
                    Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), com.baidu.lbs.waimai.R.drawable.share_mini_app_default);
                    Bitmap tType = Bitmap.createScaledBitmap(thumb, 125, 100, true);
                    // createScaledBitmap can return the source itself when the size already
                    // matches; recycling then would destroy the bitmap being compressed.
                    if (thumb != tType) {
                        thumb.recycle();
                    }
                    this.thumbData = BitmapUtils.compressToPng(tType, true);
                } finally {
                    // Runs on success and on failure, so the connection is released either way.
                    if (conn != null) {
                        conn.disconnect();
                    }
                }

                return null;
            }

            @Override
            public void onPostExecute(Void result) {
                super.onPostExecute(result);
                // Runs on the main thread. setThumbData writes into the same ShareToWXBean that
                // shareMiniProgram reads through shareData, so the card carries these bytes.
                mps.setThumbData(this.thumbData);
                mps.shareMiniProgram();
            }
        }).execute(new Void[0]);
    }

    /**
     * Friend-chat share, in order of priority: mini program from shareData, then the local image
     * file, then friendImageUrl, then a web page built from the inherited imgUrl, desc, title and
     * link.
     */
    @Override
    public void copyLink() {
        if (this.shareData != null) {
            this.shareToWeChat();
        } else if (!TextUtils.isEmpty(this.localImagePath)) {
            this.shareFriendImage(this.localImagePath);
        } else {
            // Set before branching so both send paths receive scene 0.
            this.shareScene = 0;

            try {
                if (CommonUtils.isStringEmpty(this.friendImageUrl)) {
                    this.webpageInfo = new ShareInfo3(this.imgUrl, this.desc, this.title, this.link);
                    this.sendWebpage(this.shareScene);
                } else {
                    this.imageInfo = new ShareThumbnail(this.friendImageUrl, null);
                    this.sendImage(this.shareScene, this.imageInfo);
                }

                // Reached only when the branch above returned without throwing; failures inside
                // later async work do not stop the statistic.
                StatReporter2.sendStatistic("allpg.sharebtn.wxfriend", "click");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Always shares to the friend chat, decoding the file synchronously on the calling thread.
     */
    public void shareFriendImage(String imagePath) {
        this.shareScene = 0;
        Bitmap b = BitmapFactory.decodeFile(imagePath);
        this.imageInfo = new ShareThumbnail(null, b);
        this.sendImage(this.shareScene, this.imageInfo);
    }

    /**
     * Moments share. shareData is never checked here, so a mini program is never sent from this
     * path. The local file wins, then circleImageUrl, then a web page built from the
     * setWebpageData fields.
     */
    @Override
    public void onCleanup() {
        if (!TextUtils.isEmpty(this.localImagePath)) {
            this.shareTimelineImage(this.localImagePath);
        } else {
            this.shareScene = 1;

            try {
                if (CommonUtils.isStringEmpty(this.circleImageUrl)) {
                    this.webpageInfo = new ShareInfo3(this.thumbUrl, this.description, this.title3, this.webpageUrl);
                    this.sendWebpage(this.shareScene);
                } else {
                    this.imageInfo = new ShareThumbnail(this.circleImageUrl, null);
                    this.sendImage(this.shareScene, this.imageInfo);
                }

                StatReporter2.sendStatistic("allpg.sharebtn.friendcircle", "click");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Same as shareFriendImage but with scene 1 (moments).
     */
    public void shareTimelineImage(String imagePath) {
        this.shareScene = 1;
        Bitmap b = BitmapFactory.decodeFile(imagePath);
        this.imageInfo = new ShareThumbnail(null, b);
        this.sendImage(this.shareScene, this.imageInfo);
    }

    /**
     * The same app ID is passed to creation and registration. sendImage also calls this again if
     * wxApi is null.
     */
    private void registerWxApi(Context context) {
        this.wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
        this.wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    // Shares the bitmap directly, or loads it from its URL first and then retries
    private void sendImage(final int scene, final ShareThumbnail n) {
        // A ready bitmap is sent directly. Otherwise the title, when non-empty, is treated as an
        // image URL to load first.
        if (n.thumbnail != null) {
            // The full image is compressed with 10240 as the size argument, and a separate
            // thumbnail with a limit of 32 is derived from the result below.
            n.thumbnail = BitmapUtils.compressBitmapToSize(n.thumbnail, 10240);
            WXImageObject imgObj = new WXImageObject(n.thumbnail);
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;
            msg.thumbData = BitmapUtils.compressToLimitKb(n.thumbnail, 32, true);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The transaction only has to differ per request; the "webpage" prefix plus current
            // millis serves images too.
            req.transaction = this.buildTransaction("webpage");
            req.message = msg;
            req.scene = scene;
            if (this.wxApi == null) {
                this.registerWxApi(this.context);
            }

            this.wxApi.sendReq(req);
        } else if (!TextUtils.isEmpty(n.title)) {
            (new CustomToast(this.context, "准备中…")).show();
            // The callback stores the compressed bitmap and calls sendImage again, which then
            // takes the first branch because thumbnail is set. With neither a bitmap nor a title,
            // nothing is sent and no toast appears.
            ImageLoader2.loadBitmap(n.title, new BaseBitmapDataSubscriber() {
                @Override
                public void onNewResultImpl(final Bitmap b) {
                    n.thumbnail = BitmapUtils.compressBitmapToSize(b, 10240);
                    WxShareHelper.this.sendImage(scene, n);
                }

                @Override
                public void onFailureImpl(final DataSource<CloseableReference<CloseableImage>> dataSource) {
                    (new CustomToast(WxShareHelper.this.context, "分享失败")).show();
                }
            });
        }

    }

    /**
     * Checks WeChat availability up front, then downloads the thumbnail off the main thread and
     * sends the card from onPostExecute.
     */
    private void sendWebpage(final int scene) {
        if (this.wxApi != null && this.webpageInfo != null) {
            if (!this.wxApi.isWXAppInstalled()) {
                Toast.makeText(this.context, "未安装微信", Toast.LENGTH_SHORT).show();
            } else {
                (new AsyncTask<Void, Void, Void>() {
                    // Stays null if the download or decode fails anywhere below.
                    public byte[] thumbData;

                    @Override
                    public void onPreExecute() {
                        super.onPreExecute();
                    }

                    @Override
                    public Void doInBackground(Void... params) {
                        HttpURLConnection conn = null;
                        try {
                            // The title field of webpageInfo supplies the thumbnail download URL;
                            // when empty, a fixed URL is used.
                            String path = !TextUtils.isEmpty(WxShareHelper.this.webpageInfo.title) ? WxShareHelper.this.webpageInfo.title : "https://t11.baidu.com/it/u=1335721675,814388838&fm=22";
                            conn = (HttpURLConnection) (new URL(path)).openConnection();
                            conn.addRequestProperty("refer", "www.baidu.com");
                            Bitmap thumb;
                            try (InputStream in = conn.getInputStream()) {
                                thumb = BitmapFactory.decodeStream(in);
                            }
                            // Scaled to a 100 by 100 square. A null decode makes this throw, which
                            // the catch absorbs, leaving thumbData null.
                            Bitmap tType = Bitmap.createScaledBitmap(thumb, 100, 100, true);
                            if (thumb != tType) {
                                thumb.recycle();
                            }

                            this.thumbData = BitmapUtils.compressToPng(tType, true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            if (conn != null) {
                                conn.disconnect();
                            }
                        }

                        return null;
                    }

                    @Override
                    public void onPostExecute(Void result) {
                        super.onPostExecute(result);
                        WXWebpageObject pageObj = new WXWebpageObject();
                        // Here imageUrl supplies the page link and url supplies the card title;
                        // each empty value becomes "".
                        if (TextUtils.isEmpty(WxShareHelper.this.webpageInfo.imageUrl)) {
                            pageObj.webpageUrl = "";
                        } else {
                            pageObj.webpageUrl = WxShareHelper.this.webpageInfo.imageUrl;
                        }
                        WXMediaMessage msg = new WXMediaMessage(pageObj);
                        if (TextUtils.isEmpty(WxShareHelper.this.webpageInfo.url)) {
                            msg.title = "";
                        } else {
                            msg.title = WxShareHelper.this.webpageInfo.url;
                        }
                        if (TextUtils.isEmpty(WxShareHelper.this.webpageInfo.description)) {
                            // An empty description falls back to a fixed default text.
                            msg.description = "好食客，只做有品质的外卖~";
                        } else {
                            msg.description = WxShareHelper.this.webpageInfo.description;
                        }
                        msg.thumbData = this.thumbData;
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = WxShareHelper.this.buildTransaction("webpage");
                        req.message = msg;
                        req.scene = scene;
                        // Sent even when the thumbnail download failed, in which case the card
                        // goes out with null thumbData.
                        WxShareHelper.this.wxApi.sendReq(req);
                    }
                }).execute(new Void[0]);
            }
        } else {
            Toast.makeText(this.context, "分享信息错误", Toast.LENGTH_SHORT).show();
        }

    }

    public IWXAPI getApi() {
        return this.wxApi;
    }

    /**
     * Returns false rather than throwing when registration never produced an API object.
     */
    public boolean isWeChatInstalled() {
        return this.wxApi != null && this.wxApi.isWXAppInstalled();
    }

    /**
     * Example: "webpage" at millis 1234 gives "webpage1234"; a null type gives just "1234".
     */
    private String buildTransaction(String type) {
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    // Sends a WeChat mini program card built from the outer share data
    public class MiniProgramSender {
        /**
         * Only checked for null in shareMiniProgram, while the card's fields are read from the
         * outer shareData; in shareToWeChat both refer to the same object.
         */
        public ShareToWXBean bean;

        public MiniProgramSender(ShareToWXBean bean) {
            this.bean = bean;
        }

        public void shareMiniProgram() {
            if (WxShareHelper.this.wxApi != null && this.bean != null) {
                if (!WxShareHelper.this.wxApi.isWXAppInstalled()) {
                    Toast.makeText(WxShareHelper.this.context, "未安装微信", Toast.LENGTH_SHORT).show();
                } else {
                    WXMiniProgramObject miniObj = new WXMiniProgramObject();
                    miniObj.webpageUrl = WxShareHelper.this.shareData.getMiniProgramUrlForLowerVer();
                    miniObj.userName = WxShareHelper.this.shareData.getUserName();
                    miniObj.path = WxShareHelper.this.shareData.getMiniProgramPath();
                    miniObj.miniprogramType = WxShareHelper.this.shareData.getMiniprogramType();
                    WXMediaMessage msg = new WXMediaMessage(miniObj);
                    msg.title = WxShareHelper.this.shareData.getTitle();
                    msg.description = WxShareHelper.this.shareData.getDescription();
                    msg.thumbData = WxShareHelper.this.shareData.getThumbData();
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = WxShareHelper.this.buildTransaction("webpage");
                    req.message = msg;
                    // Always the friend chat, regardless of shareScene.
                    req.scene = 0;
                    WxShareHelper.this.wxApi.sendReq(req);
                }
            } else {
                Toast.makeText(WxShareHelper.this.context, "分享信息错误", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Updates the bean in place so the next shareMiniProgram call reads the new bytes through
         * shareData.
         */
        public void setThumbData(byte[] thumbData) {
            this.bean.setThumbData(thumbData);
        }
    }
}
