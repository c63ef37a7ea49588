/*
 * A manual test screen for a download manager. onCreate inflates five controls, builds one
 * download manager with a thread limit, and prepares six download requests up front whose files
 * share one test folder. One request is the single task and shows its percentage progress in a
 * text view. The other five form a batch that reports only completion or failure through toasts.
 * Click listeners capture the manager and these prepared request objects, so each tap enqueues or
 * cancels the same instances, and the storage root depends on a session flag read in
 * getDownloadDir.
 */
package me.ele.star.atme.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.network.DownloadListener3;
import app.network.DownloadManager2;
import app.network.DownloadRequest;
import app.network.UserSession;

import me.ele.star.atme.AtmeResource;
import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.waimaihostutils.base.BaseFragmentActivity;
import me.ele.star.waimaihostutils.utils.ClickThrottle;
import me.ele.star.waimaihostutils.utils.DeviceInfo;

public class DownloadTestActivity extends BaseFragmentActivity {

    /**
     * View references are assigned in onCreate from the inflated layout and stay null until then.
     */
    public Button startSingleButton;
    public Button cancelSingleButton;
    public TextView singleProgress;
    public Button startMultiButton;
    public Button cancelMultiButton;

    /**
     * Source addresses for the requests; each is parsed into a Uri once in onCreate, so changing
     * these fields afterwards does not affect the prepared requests.
     */
    public String singleTaskUrl = "";

    public String multiTaskUrl1 = "";
    public String multiTaskUrl2 = "https://cdn.example/test/multi2.zip";
    public String multiTaskUrl3 = "https://cdn.example/test/multi3.zip";
    public String multiTaskUrl4 = "";
    public String multiTaskUrl5 = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, otherwise they return null.
        setContentView(AtmeResource.layout.atme_test_download_activity);

        startSingleButton = (Button) findViewById(AtmeResource.id.download_start_single);
        cancelSingleButton = (Button) findViewById(AtmeResource.id.download_cancel_single);
        singleProgress = (TextView) findViewById(AtmeResource.id.download_single_progress);
        startMultiButton = (Button) findViewById(AtmeResource.id.download_start_multi);
        cancelMultiButton = (Button) findViewById(AtmeResource.id.download_cancel_multi);

        DownloadManager2 downloadManager = null;

        // getMaxThreads returns 2, so the limited constructor is used; the no-argument constructor
        // is reached only if it returns zero or less.
        if (getMaxThreads() > 0) {
            downloadManager = new DownloadManager2(getMaxThreads());
        } else {
            downloadManager = new DownloadManager2();
        }

        // Example: with a download dir of /sdcard this gives /sdcard/WMDownloadTest, and the
        // single task writes to /sdcard/WMDownloadTest/mDownloadUrl0.jpg.
        final String fileDir = getDownloadDir() + "/WMDownloadTest";

        // Built once and reused, so every start tap enqueues this same instance and the cancel tap
        // refers to it by reference; it is the only request that gets the Cookie header added at
        // the end of the chain.
        final DownloadRequest singleRequest = new DownloadRequest(Uri.parse(singleTaskUrl)).setDestinationPath(fileDir + "/mDownloadUrl0.jpg")
                .setListener(new DownloadListener3() {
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
                        // Shows only the percentage, so a progress of 37 renders as 37%;
                        // totalBytes and downloadedBytes are not used.
                        singleProgress.setText(progress + "%");
                    }
                })
                .addHeader("Cookie", "cuid=" + DeviceInfo.getEncodedSimOperator(this));

        // The five batch requests follow one pattern: a toast on completion or failure and an
        // empty onProgress, so their progress is never shown on screen.
        final DownloadRequest multiRequest1 = new DownloadRequest(Uri.parse(multiTaskUrl1)).setDestinationPath(fileDir + "/mDownloadUrl1.zip")
                .setListener(new DownloadListener3() {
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

        final DownloadRequest multiRequest2 = new DownloadRequest(Uri.parse(multiTaskUrl2)).setDestinationPath(fileDir + "/mDownloadUrl2.zip")
                .setListener(new DownloadListener3() {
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

        final DownloadRequest multiRequest3 = new DownloadRequest(Uri.parse(multiTaskUrl3)).setDestinationPath(fileDir + "/mDownloadUrl3.zip")
                .setListener(new DownloadListener3() {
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

        final DownloadRequest multiRequest4 = new DownloadRequest(Uri.parse(multiTaskUrl4)).setDestinationPath(fileDir + "/mDownloadUrl4.zip")
                .setListener(new DownloadListener3() {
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

        final DownloadRequest multiRequest5 = new DownloadRequest(Uri.parse(multiTaskUrl5)).setDestinationPath(fileDir + "/mDownloadUrl5.zip")
                .setListener(new DownloadListener3() {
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

        // A final copy is needed because downloadManager is reassigned above, and anonymous
        // listeners can only capture effectively final locals.
        final DownloadManager2 finalDownloadManager = downloadManager;
        startSingleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each handler runs its action only when isFastClick returns false for the tapped
                // view; taps it flags are ignored.
                if (!ClickThrottle.isFastClick(v)) {
                    finalDownloadManager.enqueue(singleRequest);
                }
            }
        });

        cancelSingleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickThrottle.isFastClick(v)) {
                    finalDownloadManager.cancel(singleRequest);
                }
            }
        });

        startMultiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickThrottle.isFastClick(v)) {
                    // All five are enqueued in order 1 to 5 on the shared manager, which was built
                    // with the thread limit from getMaxThreads.
                    finalDownloadManager.enqueue(multiRequest1);
                    finalDownloadManager.enqueue(multiRequest2);
                    finalDownloadManager.enqueue(multiRequest3);
                    finalDownloadManager.enqueue(multiRequest4);
                    finalDownloadManager.enqueue(multiRequest5);
                }
            }
        });

        cancelMultiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickThrottle.isFastClick(v)) {
                    // Uses cancelAll on the shared manager rather than cancelling each batch
                    // request, and nothing in this handler restricts it to those five.
                    finalDownloadManager.cancelAll();
                }
            }
        });
    }

    @Override
    public boolean isPageTrackEnable() {
        // Page tracking is enabled for this screen, while the other activities here return false.
        return true;
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    /**
     * Fixed limit passed to DownloadManager2 by the branch in onCreate.
     */
    private int getMaxThreads() {
        return 2;
    }

    /**
     * Launches the screen from any Context with a plain explicit intent and adds no extra flags.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, DownloadTestActivity.class);
        context.startActivity(intent);
    }

    // App cache directory when the flag is set, otherwise the external storage root.
    private String getDownloadDir() {
        // getExternalCacheDir can return null when shared storage is unavailable, so the internal
        // cache directory is used as the fallback.
        if (UserSession.isPermissionManager())
            return getExternalCacheDir() != null ? this.getExternalCacheDir().getPath() : this.getCacheDir().getPath();
        else
            return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
