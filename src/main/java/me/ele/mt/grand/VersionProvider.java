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
}
