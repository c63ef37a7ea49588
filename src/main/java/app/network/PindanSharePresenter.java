/*
 * Loads a group-order bill list for a view and shares it as an image. loadPindanBill shows a
 * loading dialog, runs a request, and on success hides the dialog and either passes the model to
 * both showBillList and appendBillList or shows a toast and the empty view. The share methods
 * render the scroll content to a bitmap, write it as a JPEG under a fixed name and route its path
 * to the "share" module, differing only in route path. The folder comes from getShareCacheDir,
 * picked by a UserSession flag, and isWechatInstalled asks the same module.
 */
package app.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.widget.ScrollView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.order.model.PindanBillListModel;
import me.ele.star.order.view.PindanBillView;
import me.ele.star.pulltorefresh.library.PullToRefreshScrollView;
import me.ele.star.waimaihostutils.base.mvp.BasePresenter2;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

import com.rallavik.bumblebee.CallResult;
import com.rallavik.bumblebee.RouteBuilder;

public class PindanSharePresenter extends BasePresenter2<PindanBillView> {

    private Context context;
    private PindanBillListRequest pindanRequest;

    public PindanSharePresenter(Context context){
        this.context = context;
    }

    public void loadPindanBill(String orderId, String orderGpKey){

        // Kept in a field because the callbacks read the parsed model through it.
        pindanRequest = new PindanBillListRequest(new HttpCallBack() {
            @Override
            public void onStart(HttpTask task) {

            }

            @Override
            public void onSuccess(HttpTask task) {
                getViewInterface().dismissLoadingDialog();
                getViewInterface().onLoadMore();
                // The dialog is dismissed and onLoadMore called on every success; the list is
                // shown only when the model exists with error number "0".
                if (pindanRequest.getModel() != null && pindanRequest.getModel().getErrorNo().equals("0")){
                    getViewInterface().showBillList(pindanRequest.getModel());
                    getViewInterface().appendBillList(pindanRequest.getModel());
                }else{
                    new CustomToast(getContext(),"拼单信息获取失败").show();
                    getViewInterface().showEmptyView();
                }
            }

            @Override
            public void onException(HttpTask task, EXCEPTION_TYPE exceptionType, Exception e) {
                // A transport failure shows only the empty view, with no toast.
                getViewInterface().showEmptyView();
            }
        }, getContext(), orderId, orderGpKey);
        getViewInterface().showLoadingDialog();
        pindanRequest.execute();

    }

    public void sharePindanToTimeline(PullToRefreshScrollView scrollView){
        // The inner ScrollView is what gets captured.
        Bitmap bitmap = captureScrollView(scrollView.getRefreshableView());
        File file = null;
        if (bitmap != null){
            file = saveBitmapAsFile(bitmap);
            // Navigates only when a regular file was written; otherwise the call ends without
            // feedback.
            if (file != null && file.exists() && file.isFile())
                RouteBuilder.create("share").context(context).path("share_by_pindan_timeline")
                .param("param_share_pindan_image", file.getAbsolutePath())
                .build().navigateInternal();
        }
    }

    public void sharePindanToWechat(PullToRefreshScrollView scrollView){
        Bitmap bitmap = captureScrollView(scrollView.getRefreshableView());
        File file = null;
        if (bitmap != null){
            file = saveBitmapAsFile(bitmap);
            if (file != null && file.exists() && file.isFile()){
                // Same flow as the timeline share, but with the wechat route path.
                RouteBuilder.create("share").context(context).path("share_by_pindan_wechat")
                        .param("param_share_pindan_image", file.getAbsolutePath())
                        .build().navigateInternal();
            }

        }
    }

    public static Bitmap captureScrollView(ScrollView scrollView) {
        // Height is the sum of child heights rather than the visible height, so a 3000 px child
        // inside a 1200 px view yields a 3000 px tall bitmap holding the whole content.
        int height = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            height += scrollView.getChildAt(i).getHeight();
            // A white background keeps transparent regions from coming out dark in the JPEG, and
            // it stays set on the children afterwards.
            scrollView.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"));
        }

        // At 4 bytes per pixel, a 1080 by 3000 bitmap takes about 13 MB; a zero width or height
        // makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), height,
                Bitmap.Config.ARGB_8888);

        Canvas cv = new Canvas(bitmap);
        scrollView.draw(cv);
        return bitmap;
    }


    public File saveBitmapAsFile(Bitmap b) {
        String destFile = getShareCacheDir();
        // The fixed name means each share replaces the previous image, which is deleted first.
        File f = new File(destFile, "share.jpg");
        if (f.exists()) {
            f.delete();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(f);

            // A false return from compress is turned into an IOException so the partial file is
            // deleted.
            if (!b.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                throw new IOException("compress returned false");
            }
            fos.flush();
            fos.close();

            // The bitmap is recycled only after a successful write and cannot be drawn afterwards.
            b.recycle();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            f.delete();
        } catch (Throwable ignored) {
            // 其他异常直接忽略
            f.delete();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
        // The file is returned even after a failure, so callers check that it exists.
        return f;

    }

    /**
     * 开关打开时返回应用的 cache 目录（外部 cache 优先）用于保存分享图片，否则使用外部存储根目录；
     */
    private String getShareCacheDir() {
        String shareCacheDir;
        // With the flag on, the app's cache is used, external first; otherwise the external
        // storage root.
        if (UserSession.isPermissionManager()) {
            if (context != null) {
                shareCacheDir = context.getExternalCacheDir() != null
                        ? context.getExternalCacheDir().getPath()
                        : context.getCacheDir().getPath();
            } else {
                shareCacheDir = "";
            }
        } else {
            shareCacheDir = Environment.getExternalStorageDirectory() + File.separator;
        }
        return shareCacheDir;
    }

    public boolean isWechatInstalled() {
        CallResult actionResult = RouteBuilder.create("share").context(getContext())
        .path("share_check_wechat_installed").build().navigateInternal();
        // A failed route call or a missing key both yield false.
        if (actionResult.isSuccess()) {
            return actionResult.getDataOrDefault("result_check_wechat_installed", false);
        }
        return false;
    }



}
