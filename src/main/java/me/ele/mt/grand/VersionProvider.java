package me.ele.mt.grand;

import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;

import okhttp3.Request;

public interface VersionProvider {

    /**
     * No-op provider: reports no version, never asks for an update, ignores updates.
     */
    VersionProvider EMPTY = new VersionProvider() {

        @Override
        public String getVersion() {
            return null;
        }

        @Override
        public boolean shouldUpdate(@NonNull Request request) {
            return false;
        }

        @Override
        public void updateVersion(@NonNull String version) {

        }
    };

    String getVersion();

    boolean shouldUpdate(@NonNull Request request);

    /**
     * Must be called off the main thread.
     */
    @WorkerThread
    void updateVersion(@NonNull String version);

    /** shouldUpdate under the name the gateway header's filter calls it. */
    default boolean matches(@NonNull Request request) {
        return shouldUpdate(request);
    }

    /** updateVersion under the name the gateway header's decoder calls it. */
    @WorkerThread
    default void update(@NonNull String version) {
        updateVersion(version);
    }
}
