package me.ele.star.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.waimaihostutils.Resources2;

/**
 * Fresco subscriber for the QQ image share. It writes the bitmap as a PNG into the external cache,
 * then shares that local file.
 */
public class QqShare$1 extends BaseBitmapDataSubscriber {
    public final QqShare qqShare;

    public QqShare$1(QqShare qqShare) {
        this.qqShare = qqShare;
    }

    @Override
    public void onNewResultImpl(Bitmap bitmap) {
        // If no bitmap was delivered, the default background drawable is shared instead.
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(QqShare.getContext(this.qqShare).getResources(), Resources2.DrawableRes2
              .waimai_pic_default_bg);
        }
        // 图片存入外部缓存目录后以本地图片分享
        File dir = QqShare.getContext(this.qqShare).getExternalCacheDir();
        String imageName = QqShare.getImageUrl(this.qqShare).substring(QqShare.getImageUrl(this.qqShare).lastIndexOf("/")) + ".png";
        File file = new File(dir, imageName);
        // A write failure is printed, and the bundle is then not sent.
        boolean written = false;
        try (FileOutputStream fos = new FileOutputStream(file)) {
            assert bitmap != null;
            // PNG is lossless, so the quality value of 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            written = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        Bundle bundle = new Bundle();
        bundle.putString("imageLocalUrl", QqShare.getContext(this.qqShare)
          .getExternalCacheDir().getAbsolutePath() + imageName);
        bundle.putString("appName", "示例应用");
        bundle.putInt("req_type", 5);
        bundle.putInt("cflag", QqShare.getCflag(this.qqShare));
        if (written) {
            QqShare.sendQqBundle(qqShare, bundle);
        } else {
            new CustomToast(QqShare.getContext(this.qqShare), "无分享内容").show();
        }
        QqShare.getTencent(this.qqShare).h();
    }

    /**
     * On a download failure nothing is shared and no message is shown.
     */
    @Override
    public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
    }
}
