/*
 * Holds the parameters of one patch check and builds them through PatchRequestBuilder. Its start
 * method turns the builder into an immutable request and hands it to
 * PatchManager.downloadFromRequest. Setters reject null or empty values with
 * IllegalArgumentException, except setBeta and setPatchId. Unset versions are filled in when the
 * request is created, from the manager's installed version and the app version code.
 */
package me.ele.patch;

import android.text.TextUtils;

import me.ele.foundation.Application;
import me.ele.patch.download.DownloadControl;
import me.ele.patch.exposed.PatchType;
import me.ele.patch.manager.PatchEnv;
import me.ele.patch.manager.PatchManagerListener;
import me.ele.patch.manager.PatchTestEnv;

/**
 * 补丁的包装类，用于构建补丁请求
 */
public final class PatchRequest {

    private PatchType type;
    private String patchVersion;
    private String buildVersion;
    private PatchEnv env;
    private PatchTestEnv testEnv;
    private boolean beta;
    private PatchManagerListener listener;
    private String city;
    // defaultValue = null
    private String patchId;


    /**
     * Copies every builder field at construction, so later builder changes do not affect this
     * request; only the two versions get fallbacks when null.
     */
    PatchRequest(PatchRequestBuilder builder) {
        this.type = builder.type;
        this.beta = builder.beta;
        // Setters refuse empty strings, so null here means the version was never set.
        this.patchVersion =
                builder.patchVersion != null ? builder.patchVersion : builder.manager.getInstalledVersion();
        this.env = builder.env;
        this.buildVersion =
                builder.buildVersion != null ? builder.buildVersion : String.valueOf(Application.getVersionCode());
        this.listener = builder.listener;
        this.city = builder.city;

        this.testEnv = builder.testEnv;
        this.patchId = builder.patchId;
    }

    public PatchType getType() {
        return type;
    }

    public boolean isBeta() {
        return beta;
    }

    public String getPatchVersion() {
        return patchVersion;
    }

    public PatchEnv getEnv() {
        return env;
    }

    public String getBuildVersion() {
        return buildVersion;
    }

    public PatchManagerListener getListener() {
        return listener;
    }

    public String getCity() {
        return city;
    }

    public PatchTestEnv getTestEnv() {
        return testEnv;
    }

    public String getPatchId() {
        return patchId;
    }

    public static final class PatchRequestBuilder {
        /**
         * Defaults are the ANDFIX type, the production env and test env, and beta off; city and
         * patchId stay null unless set.
         */
        private PatchType type = PatchType.PATCH_ANDFIX;
        private boolean beta = false;
        private String patchVersion = null;
        private PatchEnv env = PatchEnv.PRODUCTION;
        private PatchTestEnv testEnv = PatchTestEnv.PRODUCTION;
        private String buildVersion = null;
        private String city = null;
        private PatchManagerListener listener;
        /**
         * Supplied by PatchManager; used for the installed-version fallback and to run the request
         * in start.
         */
        private PatchManager manager;
        private String patchId;

        PatchRequestBuilder(PatchManager manager) {
            this.manager = manager;
        }

        /**
         * Used by the deprecated options path. The listener is applied first, so options without a
         * listener fail before the version, env and beta are read, and an empty version also
         * throws.
         */
        DownloadControl downloadWith(PatchFacade.PatchOptions builder) {
            if (builder == null) {
                throw new IllegalArgumentException("builder == null");
            }
            return setListener(builder.getListener())
                    .setBuildVersion(builder.getVersion())
                    .setEnv(builder.getEnv())
                    .setBeta(builder.isBeta())
                    .start();
        }

        private PatchRequestBuilder setCity(String city) {
            if (TextUtils.isEmpty(city)) {
                throw new IllegalArgumentException("city is empty");
            }
            this.city = city;
            return this;
        }

        public PatchRequestBuilder setPatchVersion(String patchVersion) {
            // Empty strings are rejected, so once a version is set on this builder it cannot be
            // cleared back to the fallback.
            if (TextUtils.isEmpty(patchVersion)) {
                throw new IllegalArgumentException("PatchVersion is empty");
            }
            this.patchVersion = patchVersion;
            return this;
        }

        public PatchRequestBuilder setType(PatchType type) {
            if (type == null) {
                throw new IllegalArgumentException("PatchType == null");
            }
            this.type = type;
            return this;
        }

        public PatchRequestBuilder setBeta(boolean beta) {
            this.beta = beta;
            return this;
        }

        public DownloadControl download(PatchManagerListener listener) {
            // Public start point; the listener must be non-null, since setListener throws
            // otherwise.
            return setListener(listener).start();
        }

        public PatchRequestBuilder setEnv(PatchEnv env) {
            if (env == null) {
                throw new IllegalArgumentException("PatchEnv == null");
            }
            this.env = env;
            return this;
        }

        public PatchRequestBuilder setTestEnv(PatchTestEnv testEnv) {
            if (testEnv == null) {
                throw new IllegalArgumentException("PatchTestEnv == null");
            }
            this.testEnv = testEnv;
            return this;
        }

        /**
         * Accepts null or empty; in that case PatchRequester posts to the env URL instead of
         * fetching by ID from the test env.
         */
        public PatchRequestBuilder setPatchId(String patchId) {
            this.patchId = patchId;
            return this;
        }

        public PatchRequestBuilder setBuildVersion(String buildVersion) {
            if (TextUtils.isEmpty(buildVersion)) {
                throw new IllegalArgumentException("appBuildVersion is empty");
            }
            this.buildVersion = buildVersion;
            return this;
        }

        /**
         * Each call builds a fresh request from the current builder state, so one builder can
         * start several checks.
         */
        DownloadControl start() {
            PatchRequest request = new PatchRequest(this);
            return manager.downloadFromRequest(request);
        }

        PatchRequestBuilder setListener(PatchManagerListener listener) {
            if (listener == null) {
                throw new IllegalArgumentException("listener == null");
            }
            this.listener = listener;
            return this;
        }
    }
}
