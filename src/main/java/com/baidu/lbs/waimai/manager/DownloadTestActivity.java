/*
 * Provides a test screen for the download manager. onCreate inflates the layout, finds two start
 * buttons, two cancel buttons and a progress label, creates one DownloadManager, and prebuilds six
 * DownloadRequest objects that all write into one folder on external storage. The click listeners
 * only hand those same prebuilt requests to the manager: one pair drives a single request, and the
 * other starts five at once and stops work through cancelAll. Each request has its own listener
 * that shows a toast on completion or failure; only the single request also shows percentage
 * progress and sends a Cookie header.
 */
package com.baidu.lbs.waimai.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.app.WaimaiApplicationLike;
import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragmentActivity;
import com.baidu.lbs.waimai.waimaihostutils.utils.DeviceUtils;
import com.baidu.waimai.comuilib.widget.CustomToast;

import gpt.DownloadListener;
import gpt.DownloadManager;
import gpt.DownloadRequest;

public class DownloadTestActivity extends BaseFragmentActivity {

    /**
     * Every view reference is filled in onCreate right after setContentView, so none of these
     * fields may be touched before that point.
     */
    private Button singleStartButton;
    private Button singleCancelButton;
    private TextView singleProgressText;
    private Button multiStartButton;
    private Button multiCancelButton;

    /**
     * Source addresses for the six requests. They are parsed into Uri objects once in onCreate, so
     * changing a field afterwards does not alter requests already built.
     */
    private String singleTaskUrl = "";
    private String multiTaskUrl1 = "";
    private String multiTaskUrl2 = "";
    private String multiTaskUrl3 = "";
    private String multiTaskUrl4 = "";
    private String multiTaskUrl5 = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_download_activity);
        singleStartButton = (Button) findViewById(R.id.download_start_single);
        singleCancelButton = (Button) findViewById(R.id.download_cancel_single);
        singleProgressText = (TextView) findViewById(R.id.download_single_progress);
        multiStartButton = (Button) findViewById(R.id.download_start_multi);
        multiCancelButton = (Button) findViewById(R.id.download_cancel_multi);
        // A local rather than a field: the click listeners capture it, so each onCreate call,
        // including one after the activity is recreated, builds its own manager.
        final DownloadManager mDownloadManager;
        // A positive count picks the sized constructor, and the no-argument constructor is the
        // fallback for zero or less. getThreadCount returns a fixed 2, so the manager here is
        // built with 2.
        if (getThreadCount() > 0)
            mDownloadManager = new DownloadManager(getThreadCount());
        else
            mDownloadManager = new DownloadManager();
        // Every destination sits under this folder, for example
        // /sdcard/WMDownloadTest/mDownloadUrl0.jpg when the external storage root is /sdcard. Each
        // request uses a different file name, so concurrent downloads do not target the same file.
        final String filePath = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/WMDownloadTest";
        //添加单个download请求
        final DownloadRequest singleRequest = new DownloadRequest(Uri.parse(singleTaskUrl))
                .setDestinationPath(filePath + "/mDownloadUrl0.jpg")
                .setDownloadListener(new DownloadListener() {

                    @Override
                    public void onDownloadComplete(DownloadRequest request) {
                        new CustomToast(DownloadTestActivity.this, "SingleTask完成").show();
                    }

                    @Override
                    public void onDownloadFailed(DownloadRequest request) {
                        new CustomToast(DownloadTestActivity.this, "SingleTask失败").show();
                    }

                    @Override
                    public void onProgress(DownloadRequest request, long totalBytes, long downloadedBytes, int progress) {
                        // The progress value is joined to a percent sign, so 42 shows as 42%;
                        // totalBytes and downloadedBytes are ignored.
                        singleProgressText.setText(progress + "%");
                    }
                })
                .addCustomHeader("Cookie", "cuid=" + DeviceUtils.getCuid(WaimaiApplicationLike.getInstance().getApplicationContext()));
        //添加多个下载请求
        final DownloadRequest multiRequest1 = new DownloadRequest(Uri.parse(multiTaskUrl1))
                .setDestinationPath(filePath + "/mDownloadUrl1.zip").setDownloadListener(new DownloadListener() {

                    @Override
                    public void onDownloadComplete(DownloadRequest request) {
                        new CustomToast(DownloadTestActivity.this, "MultiTask1完成").show();
                    }

                    @Override
                    public void onDownloadFailed(DownloadRequest request) {
                        new CustomToast(DownloadTestActivity.this, "MultiTask1失败").show();
                    }

                    @Override
                    public void onProgress(DownloadRequest request, long totalBytes, long downloadedBytes, int progress) {

                    }
                });
        final DownloadRequest multiRequest2 = new DownloadRequest(Uri.parse(multiTaskUrl2))
                .setDestinationPath(filePath + "/mDownloadUrl2.zip").setDownloadListener(new DownloadListener() {

                    @Override
                    public void onDownloadComplete(DownloadRequest request) {
                        new CustomToast(DownloadTestActivity.this, "MultiTask2完成").show();
                    }

                    @Override
                    public void onDownloadFailed(DownloadRequest request) {
                        new CustomToast(DownloadTestActivity.this, "MultiTask2失败").show();
                    }

                    @Override
                    public void onProgress(DownloadRequest request, long totalBytes, long downloadedBytes, int progress) {
                    }
                });
        final DownloadRequest multiRequest3 = new DownloadRequest(Uri.parse(multiTaskUrl3))
                .setDestinationPath(filePath + "/mDownloadUrl3.zip").setDownloadListener(new DownloadListener() {

                    @Override
                    public void onDownloadComplete(DownloadRequest request) {
                        new CustomToast(DownloadTestActivity.this, "MultiTask3完成").show();
                    }

                    @Override
                    public void onDownloadFailed(DownloadRequest request) {
                        new CustomToast(DownloadTestActivity.this, "MultiTask3失败").show();
                    }

                    @Override
                    public void onProgress(DownloadRequest request, long totalBytes, long downloadedBytes, int progress) {
                    }
                });
        final DownloadRequest multiRequest4 = new DownloadRequest(Uri.parse(multiTaskUrl4))
                .setDestinationPath(filePath + "/mDownloadUrl4.zip").setDownloadListener(new DownloadListener() {

                    @Override
                    public void onDownloadComplete(DownloadRequest request) {
                        new CustomToast(DownloadTestActivity.this, "MultiTask4完成").show();
                    }

                    @Override
                    public void onDownloadFailed(DownloadRequest request) {
                        new CustomToast(DownloadTestActivity.this, "MultiTask4失败").show();
                    }

                    @Override
                    public void onProgress(DownloadRequest request, long totalBytes, long downloadedBytes, int progress) {
                    }
                });
        final DownloadRequest multiRequest5 = new DownloadRequest(Uri.parse(multiTaskUrl5))
                .setDestinationPath(filePath + "/mDownloadUrl5.zip").setDownloadListener(new DownloadListener() {

                    @Override
                    public void onDownloadComplete(DownloadRequest request) {
                        new CustomToast(DownloadTestActivity.this, "MultiTask5完成").show();
                    }

                    @Override
                    public void onDownloadFailed(DownloadRequest request) {
                        new CustomToast(DownloadTestActivity.this, "MultiTask5失败").show();
                    }

                    @Override
                    public void onProgress(DownloadRequest request, long totalBytes, long downloadedBytes, int progress) {
                    }
                });
        singleStartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same prebuilt request object is passed on every press; DownloadManager
                // decides how a request it has already seen is treated on a second add.
                mDownloadManager.add(singleRequest);
            }
        });
        singleCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes only singleRequest, so this button does not name any of the five multi
                // requests.
                mDownloadManager.cancel(singleRequest);
            }
        });
        multiStartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All five are enqueued back to back on the manager built with a count of 2;
                // DownloadManager decides how many of them run at once.
                mDownloadManager.add(multiRequest1);
                mDownloadManager.add(multiRequest2);
                mDownloadManager.add(multiRequest3);
                mDownloadManager.add(multiRequest4);
                mDownloadManager.add(multiRequest5);
            }
        });
        multiCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses cancelAll rather than cancelling the five multi requests one by one, so
                // this code does not limit the call to them.
                mDownloadManager.cancelAll();
            }
        });
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    /**
     * Fixed value that drives the constructor choice in onCreate; it is called twice there, once
     * for the check and once as the argument.
     */
    private int getThreadCount() {

        return 2;
    }

    /**
     * Entry point for opening this screen: builds an explicit intent for this class with no extras
     * and starts it from the caller's context.
     */
    public static void toDownloadTest(Context context) {
        Intent intent = new Intent(context, DownloadTestActivity.class);
        context.startActivity(intent);
    }
}
