/*
 * Shares to QQ and Qzone through a Tencent SDK instance created in the constructor, which also
 * records whether the QQ and Qzone packages are installed. copyLink targets QQ: when imageUrl is
 * empty it sends a webpage bundle built from inherited fields. Otherwise it fetches that image
 * with Fresco, and ImageShareSubscriber writes it as a PNG in the external cache directory and
 * sends it as a local image. onCleanup targets Qzone with the separate fields filled by
 * setShareContent. Every send is posted through the inherited handler, and the outcome is shown as
 * a toast by qqListener or qzoneListener.
 */
package me.ele.star.share;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import com.baidu.lbs.waimai.R;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.CommonUtils;

public class QqShare extends ShareInfo2 implements ShareAction {

    /**
     * Cast to Activity each time a bundle is posted and when Qzone reports an error; a
     * non-Activity context makes those casts throw inside their try blocks, so the exception is
     * printed and nothing is shared.
     */
    public Context context;

    /**
     * Stays null only if createInstance itself throws; the posting methods and copyLink then skip
     * their calls on it.
     */
    public Tencent tencent;

    /**
     * 标识分享类型
     */
    public int cflag = 0;

    /**
     * 图文
     */
    public int webpageReqType = 1;

    /**
     * 图文
     */
    public int qzoneReqType = 1;

    /**
     * 图片内容
     */
    public String imageUrl;

    /**
     * title2, summary, thumbUrl and targetUrl are read only by onCleanup and are filled by
     * setShareContent.
     */
    public String title2;

    public String summary;

    public String thumbUrl;

    public String targetUrl;

    /**
     * Both flags are set once by checkInstalledApps in the constructor, so apps installed or
     * removed later are not reflected.
     */
    public boolean qqInstalled = false;

    public boolean qzoneInstalled = false;

    public final String QQ_PACKAGE = "com.tencent.mobileqq";

    public final String QZONE_PACKAGE = "com.qzone";

    /**
     * These static accessors give ImageShareSubscriber access to this share's fields and its posting method.
     */
    public static Context getContext(QqShare share) {
        return share.context;
    }

    public static void sendQqBundle(QqShare share, Bundle bundle) {
        share.postToQq(bundle);
    }

    public static String getImageUrl(QqShare share) {
        return share.imageUrl;
    }

    public static int getCflag(QqShare share) {
        return share.cflag;
    }

    public static Tencent getTencent(QqShare share) {
        return share.tencent;
    }

    /**
     * initTencent runs first so the SDK instance exists before any share, and checkInstalledApps
     * queries the package manager right here.
     */
    public QqShare(Context context) {
        this.context = context;
        initTencent();
        checkInstalledApps();
    }

    public void setShareContent(String thumbUrl, String summary, String title2,
                                String targetUrl) {
        this.thumbUrl = thumbUrl;
        this.summary = summary;
        this.title2 = title2;
        this.targetUrl = targetUrl;
    }

    /**
     * The first four values go to the inherited setContent, which copyLink reads when imageUrl is
     * empty; a non-empty imageUrl switches copyLink to the download path.
     */
    public void setShareContentWithImage(String targetUrl, String title, String summary,
                                         String imageThumbUrl, String imageUrl) {
        super.setContent(targetUrl, title, summary, imageThumbUrl);
        this.imageUrl = imageUrl;
    }

    @Override
    public void copyLink() {
        // Without imageUrl a webpage bundle is sent. Otherwise the image is downloaded, saved
        // locally and shared as an image from ImageShareSubscriber, which also sends the bundle there.
        if (CommonUtils.isStringEmpty(imageUrl)) {
            Bundle bundle = buildWebpageBundle();
            if (bundle != null) {
                postToQq(bundle);
            } else {
                new CustomToast(context, "无分享内容").show();
            }
            // Called after the webpage branch whether or not a bundle was posted; the image branch
            // makes the same call later from the subscriber.
            if (tencent != null) {
                tencent.h();
            }
        } else {
            downloadImageAndShare();
        }
        // Reported as soon as copyLink runs, before the image path has downloaded or sent
        // anything.
        StatReporter2.sendStatistic("allpg.sharebtn.qqfriend", "click");
    }

    @Override
    public void onCleanup() {
        Bundle bundle = new Bundle();
        // Qzone gets an image list rather than a single image string, and the list always holds
        // exactly thumbUrl, even when that is null.
        bundle.putInt("req_type", qzoneReqType);
        bundle.putString("title", title2);
        bundle.putString("summary", summary);
        ArrayList<String> uriList = new ArrayList<>();
        uriList.add(thumbUrl);
        bundle.putStringArrayList("imageUrl", uriList);
        bundle.putString("targetUrl", targetUrl);
        postToQzone(bundle);
        StatReporter2.sendStatistic("allpg.sharebtn.qqzone", "click");
    }

    /**
     * Maps inherited fields onto QQ keys: title from desc, summary from title, image from imgUrl
     * and target from link, with the two type fields copied as they are now.
     */
    private Bundle buildWebpageBundle() {

        Bundle bundle = new Bundle();
        bundle.putString("title", desc);
        bundle.putString("targetUrl", link);
        bundle.putString("summary", title);
        bundle.putString("imageUrl", imgUrl);
        bundle.putInt("req_type", webpageReqType);
        bundle.putInt("cflag", cflag);
        return bundle;
    }

    private void downloadImageAndShare() {
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(imageUrl))
                .setProgressiveRenderingEnabled(true)
                .build();
        // The decoded result is delivered to an ImageShareSubscriber that holds this share.
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        DataSource<CloseableReference<CloseableImage>>
                dataSource = imagePipeline.fetchDecodedImage(imageRequest, context);
        // CallerThreadExecutor runs the callback on the thread that delivers the result, so the
        // file write happens there; postToQq then moves the send onto the handler.
        dataSource.subscribe(new ImageShareSubscriber(this), CallerThreadExecutor
                .getInstance());
    }

    private void initTencent() {
        try {
            // If createInstance succeeds but the next call throws, tencent stays set; either
            // exception is only printed.
            tencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
            tencent.c();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void postToQq(final Bundle bundle) {
        // The share runs later on the handler's thread, so the bundle should not be changed after
        // this call.
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    Activity activity = (Activity) context;
                    if (tencent != null) {
                        tencent.shareToQQ(activity, bundle, qqListener);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void postToQzone(final Bundle bundle) {
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    Activity activity = (Activity) context;
                    if (tencent != null) {
                        tencent.shareToQzone(activity, bundle, qzoneListener);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public IUiListener qqListener = new IUiListener() {
        @Override
        public void onCancel() {
            new CustomToast(context, "分享取消").show();
        }

        @Override
        public void onComplete(Object o) {
            new CustomToast(context, "分享完成").show();
        }

        @Override
        public void onError(UiError uiError) {
            // The error detail shown is the uiError field as it stands, prefixed with onError.
            new CustomToast(context, "onError: " + uiError.b).show();
        }
    };

    public IUiListener qzoneListener = new IUiListener() {
        @Override
        public void onCancel() {
            new CustomToast(context, "分享取消").show();
        }

        @Override
        public void onError(UiError uiError) {
            try {
                Activity activity = (Activity) context;
                new CustomToast(activity, "onError: " + uiError.b).show();
                // Unlike QQ errors, a Qzone error also finishes the hosting Activity after the
                // toast.
                activity.finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onComplete(Object o) {
            new CustomToast(context, "分享完成").show();
        }
    };

    /**
     * 检查手机上是否安装了QQ、QZone应用
     */
    private void checkInstalledApps() {
        String qq = "com.tencent.mobileqq";
        String qzone = "com.qzone";
        List<PackageInfo> packageInfos = context.getPackageManager()
          .getInstalledPackages(0);
        // Stops scanning once both packages have been found; otherwise it walks the whole list and
        // leaves each missing app false.
        for (PackageInfo packageInfo : packageInfos) {
            if (qq.equals(packageInfo.packageName)) {
                qqInstalled = true;
            }
            if (qzone.equals(packageInfo.packageName)) {
                qzoneInstalled = true;
            }
            if (qqInstalled && qzoneInstalled) {
                break;
            }
        }
    }

    public boolean isQqInstalled() {
        return qqInstalled;
    }

    public boolean isQzoneInstalled() {
        return qzoneInstalled;
    }

    /**
     * Holds the QqShare and reads its state only through that class's static accessors.
     */
    public static class ImageShareSubscriber extends BaseBitmapDataSubscriber {
        public final QqShare qqShare;

        public ImageShareSubscriber(QqShare qqShare) {
            this.qqShare = qqShare;
        }

        @Override
        public void onNewResultImpl(Bitmap bitmap) {
            // A null bitmap is replaced with the bundled default picture, so a file is still
            // written and shared.
            if (bitmap == null) {
                bitmap = BitmapFactory.decodeResource(QqShare.getContext(this.qqShare).getResources(), R.drawable.waimai_pic_default_bg);
            }
            // 图片存入外部缓存目录后以本地图片分享
            File dir = QqShare.getContext(this.qqShare).getExternalCacheDir();
            String imageName = QqShare.getImageUrl(this.qqShare).substring(QqShare.getImageUrl(this.qqShare).lastIndexOf("/")) + ".png";
            File file = new File(dir, imageName);
            // A write failure is printed, and the bundle is then not sent.
            boolean written = false;
            // written becomes true only once compress and flush have finished without an
            // IOException.
            try (FileOutputStream fos = new FileOutputStream(file)) {
                assert bitmap != null;
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
                written = true;
            } catch (IOException e) {
                e.printStackTrace();
            }
            Bundle bundle = new Bundle();
            // Plain concatenation works because imageName starts with a slash: cache path plus
            // /pic.jpg.png names the same file that was written above.
            bundle.putString("imageLocalUrl", QqShare.getContext(this.qqShare)
              .getExternalCacheDir().getAbsolutePath() + imageName);
            bundle.putString("appName", "示例应用");
            bundle.putInt("req_type", 5);
            // cflag is read when the callback runs, so a change made after copyLink but before the
            // image arrives is the one sent.
            bundle.putInt("cflag", QqShare.getCflag(this.qqShare));
            if (written) {
                QqShare.sendQqBundle(qqShare, bundle);
            } else {
                new CustomToast(QqShare.getContext(this.qqShare), "无分享内容").show();
            }
            // Called on both outcomes, just as copyLink does after its webpage branch.
            QqShare.getTencent(this.qqShare).h();
        }

        /**
         * A failed fetch ends here, with no bundle sent and no toast shown.
         */
        @Override
        public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
        }
    }
}
