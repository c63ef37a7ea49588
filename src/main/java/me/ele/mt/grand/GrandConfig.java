/*
 * Holds the settings a module hands to GrandSdk.init: a context, name, version, version provider
 * and initializer. Builder collects them through chained setters, and build checks each one for
 * null before copying them into a new GrandConfig, so the @NonNull getters return set values for
 * configs built that way. initialize forwards to the supplied Initializer, which is how GrandSdk's
 * SdkContext reaches module code.
 */
package me.ele.mt.grand;

import android.content.Context;
import android.support.annotation.NonNull;

import app.network.Preconditions;

public final class GrandConfig extends BaseConfig {
    private Initializer initializer;
    private VersionProvider versionProvider;
    private String name;
    private String version;
    private Context context;

    /**
     * Copies the builder's fields as they are; the null checks happen in Builder.build, not here.
     */
    public GrandConfig(Builder builder) {
        this.initializer = builder.initializer;
        this.versionProvider = builder.versionProvider;
        this.name = builder.name;
        this.version = builder.version;
        this.context = builder.context;
    }

    /**
     * GrandSdk.init calls this on every init call, before the config is registered.
     */
    @Override
    public void initialize(@NonNull SdkContext applicationContext) {
        initializer.initialize(applicationContext);
    }

    @Override
    @NonNull
    public VersionProvider getVersionProvider() {
        return versionProvider;
    }

    @Override
    @NonNull
    public String getName() {
        return name;
    }

    @Override
    @NonNull
    public String getVersion() {
        return version;
    }

    @Override
    @NonNull
    public Context getContext() {
        return context;
    }

    public static final class Builder {
        protected final Context context;
        protected String name;
        protected String version;
        protected VersionProvider versionProvider;
        protected Initializer initializer;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Sets both in one call; a null passed for either is caught by build's check for that
         * field.
         */
        public Builder setNameAndVersion(String name, String version) {
            this.name = name;
            this.version = version;
            return this;
        }

        public Builder setInitializer(Initializer initializer) {
            this.initializer = initializer;
            return this;
        }

        public Builder setVersionProvider(VersionProvider versionProvider) {
            this.versionProvider = versionProvider;
            return this;
        }

        public GrandConfig build() {
            // Fields are checked in this order, each with a message naming it, so the first absent
            // field is the one reported.
            Preconditions.requireNonNull(context, "context == null");
            Preconditions.requireNonNull(name, "name == null");
            Preconditions.requireNonNull(version, "version == null");
            Preconditions.requireNonNull(initializer, "initializer == null");
            Preconditions.requireNonNull(versionProvider, "versionProvider == null");

            return new GrandConfig(this);
        }
    }
}
