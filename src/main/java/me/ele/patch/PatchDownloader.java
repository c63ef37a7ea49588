/*
 * Starts a verified download of the file described by a PatchInfo and relays progress, start,
 * failure and success to a PatchListener. Invalid input produces an immediate failure callback and
 * a no-op control. Otherwise the DOWNLOAD status is reported, and a PatchFileDownloader request is
 * configured with a new SDK client and a digest verifier. DOWNLOADED is reported only on success.
 */
package me.ele.patch;

import android.content.Context;
import android.text.TextUtils;

import app.network.DigestFileVerifier;
import app.network.PatchInfo;

import java.io.File;

import me.ele.okhttp.OkHttpFactory;
import me.ele.patch.download.DownloadCallback;
import me.ele.patch.download.DownloadControl;
import me.ele.patch.download.PatchFileDownloader;
import me.ele.patch.download.PatchFileFilter;
import me.ele.patch.exposed.PatchListener;
import me.ele.patch.exposed.PatchType;
import me.ele.patch.report.PatchReporter;
import me.ele.patch.report.Status;

/**
 * 下载
 *
 * 操作对象：PatchInfo
 * 操作步骤：
 * 1、校验PatchInfo合法性
 * 2、创建下载进度的监听事件
 * 3、封装请求，下载文件，回调处理结果
 * 4、校验文件，返回下载结果
 */
class PatchDownloader {

    private PatchFileDownloader downloader;

    public PatchDownloader(Context context) {
        this.downloader = PatchFileDownloader.getInstance(context);
    }

    public void cancel() {
        downloader.cancelAll();
    }

    public DownloadControl download(boolean beta, final PatchInfo obj, final PatchListener listener) {
        if (!validate(obj, listener)) {
            return DownloadControl.NO_OP;
        }
        final PatchType patchType = PatchType.of(obj.getPatchType());
        PatchReporter.report(Status.DOWNLOAD, patchType);
        // Each download gets a new SDK client without HTTPS or gzip; it still shares the
        // dispatcher and connection pool held by OkHttpFactory.
        return downloader.createRequest(obj.getUrl(), OkHttpFactory.newSdkClient(false, false))
                .setBeta(beta)
                .setVerifyEnabled(true)
                .setVerifyCode(obj.getVeriCode())
                .setVerifier(createVerifier(obj.getVeriType()))
                .start(new DownloadCallback() {
                    @Override
                    public void onProgress(int progress) {
                        listener.onProgress(progress);
                    }

                    @Override
                    public void onStart() {
                        listener.onStart();
                    }

                    @Override
                    public void onError(Throwable error) {
                        // Failures reach the listener without a report to PatchReporter, unlike
                        // success.
                        listener.onFailure(error);
                    }

                    @Override
                    public void onSuccess(File file) {
                        PatchReporter.report(Status.DOWNLOADED, patchType);
                        listener.onSuccess(file);
                    }
                });
    }

    private boolean validate(PatchInfo obj, PatchListener listener) {
        String url = obj.getUrl();
        String veriType = obj.getVeriType();
        String veriCode = obj.getVeriCode();
        boolean result = true;
        // A missing URL, verify type, verify code or listener rejects the download. When a
        // listener is present, it is told through a proxy from AppUtils with an
        // IllegalArgumentException.
        if (TextUtils.isEmpty(url)
                || TextUtils.isEmpty(veriType)
                || TextUtils.isEmpty(veriCode)
                || (listener == null)) {
            result = false;
            if (listener != null) {
                listener = AppUtils.createProxy(PatchListener.class, listener);
                listener.onFailure(new IllegalArgumentException("url or verifyType or verifyCode is illegal"));
            }
        }
        return result;
    }

    private PatchFileFilter createVerifier(String type) {
        // An empty type selects REJECT_ALL. download only gets here after validate has required a
        // type, so there a DigestFileVerifier is always built.
        return TextUtils.isEmpty(type) ? PatchFileFilter.REJECT_ALL : new DigestFileVerifier(type);
    }
}
