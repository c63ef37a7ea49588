/*
 * Describes one patch download: its URL, HTTP client, listener, verifier, resume and scheduling
 * flags, and a code that identifies the download. Callers set it up through the nested builder.
 * The builder's start methods create the request, pass it to PatchFileDownloader.start, and return
 * that call's control. The code is what DownloadManager2 and DownloadCache compare to decide
 * whether a running download or a cached file can be shared.
 */
package me.ele.patch.download;

import android.text.TextUtils;

import okhttp3.OkHttpClient;

public class DownloadRequest {
    private String url;
    private OkHttpClient client;
    private PatchFileFilter verifyHandler;
    private DownloadCallback listener;
    private boolean scheduled;
    private String code;
    private boolean resumable;
    private boolean beta;

    DownloadRequest(DownloadRequestBuilder builder) {
        this.url = builder.url;
        this.client = builder.client;
        this.listener = builder.listener;
        this.scheduled = builder.scheduled;
        // Without an explicit code the URL serves as the code, so requests for the same URL share
        // a download and a cached file.
        if (builder.code == null) {
            this.code = builder.url;
        } else {
            this.code = builder.code;
        }
        // Turning verification off replaces any supplied verifier with ACCEPT_ALL.
        this.verifyHandler = builder.verifyEnabled ? builder.verifyHandler : PatchFileFilter.ACCEPT_ALL;
        this.resumable = builder.resumable;
        this.beta = builder.beta;
    }

    public String getUrl() {
        return url;
    }

    public OkHttpClient getClient() {
        return client;
    }

    public PatchFileFilter getVerifyHandler() {
        return verifyHandler;
    }

    public DownloadCallback getListener() {
        return listener;
    }

    public boolean isScheduled() {
        return scheduled;
    }

    public String getCode() {
        return code;
    }

    public boolean isResumable() {
        return resumable;
    }

    public boolean isBeta() {
        return beta;
    }

    public static class DownloadRequestBuilder {
        private String url;
        private OkHttpClient client;
        private DownloadCallback listener;
        private boolean scheduled = false;
        private String code = null;
        private PatchFileFilter verifyHandler = PatchFileFilter.ACCEPT_ALL;
        private boolean resumable = false;
        private boolean beta = false;
        /**
         * Verification is on by default, but the default verifier is ACCEPT_ALL until
         * setVerifyHandler or setVerifier is called.
         */
        private boolean verifyEnabled = true;
        private PatchFileDownloader manager;

        DownloadRequestBuilder(PatchFileDownloader manager) {
            this.manager = manager;
        }

        public DownloadRequestBuilder setScheduled(boolean scheduled) {
            this.scheduled = scheduled;
            return this;
        }

        public DownloadRequestBuilder setResumable(boolean resumable) {
            this.resumable = resumable;
            return this;
        }

        public DownloadRequestBuilder setCode(String code) {
            // Null is rejected; leaving the code unset makes the URL the code instead.
            if (code == null) {
                throw new IllegalArgumentException("code == null");
            }
            this.code = code;
            return this;
        }

        public DownloadRequestBuilder setVerifyHandler(PatchFileFilter handler) {
            if (handler == null) {
                throw new IllegalArgumentException("VerifyHandler == null");
            }
            this.verifyHandler = handler;
            return this;
        }

        public DownloadRequestBuilder setBeta(boolean beta) {
            this.beta = beta;
            return this;
        }

        public DownloadRequestBuilder setVerifyEnabled(boolean verifyEnabled) {
            this.verifyEnabled = verifyEnabled;
            return this;
        }

        public DownloadRequestBuilder setVerifyCode(String code) {
            // Alias for setCode.
            return setCode(code);
        }

        public DownloadRequestBuilder setVerifier(PatchFileFilter verifier) {
            // Alias for setVerifyHandler.
            return setVerifyHandler(verifier);
        }

        public DownloadControl startWithoutListener() {
            // A listener is required, so an empty DownloadListenerAdapter subclass is passed.
            return start(new DownloadListenerAdapter() {
            });
        }

        public DownloadControl start(DownloadCallback listener) {
            // setListener rejects null, so a listener is always present when the request reaches
            // the manager.
            return setListener(listener).buildRequest();
        }

        DownloadRequestBuilder setUrl(String url) {
            // Package-private like setClient and setListener, so only code in this package can set
            // the URL; a null or empty URL is rejected.
            if (TextUtils.isEmpty(url)) {
                throw new IllegalArgumentException("url is empty");
            }
            this.url = url;
            return this;
        }

        DownloadRequestBuilder setClient(OkHttpClient client) {
            if (client == null) {
                throw new IllegalArgumentException("client == null");
            }
            this.client = client;
            return this;
        }

        DownloadRequestBuilder setListener(DownloadCallback listener) {
            if (listener == null) {
                throw new IllegalArgumentException("listener == null");
            }
            this.listener = listener;
            return this;
        }

        DownloadControl buildRequest() {
            // Each call builds a new DownloadRequest from the builder's current values, so one
            // builder can start several requests.
            return manager.start(new DownloadRequest(this));
        }
    }
}
