/*
 * Supplies a patch SDK's configuration and a VersionProvider that reports the installed patch
 * state as JSON and reacts to the version the server reports back. Subclasses supply the current
 * version and what to do when it changes. setPatch must run before getVersion is called, because
 * the report reads the patch type; until then shouldUpdate returns false.
 */
package app.network;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import me.ele.mt.grand.BaseConfig;
import me.ele.mt.grand.VersionProvider;
import me.ele.patch.PatchHandler;
import me.ele.patch.manager.PatchEnv;

import okhttp3.Request;

public abstract class AndurilPatchManager extends BaseConfig {

    private PatchHandler patch;
    private Context context;
    private final Gson gson;
    /**
     * Single provider returned by getVersionProvider; it reads the patch field at call time, so a
     * later setPatch takes effect without rebuilding it.
     */
    private VersionProvider listener = new VersionProvider() {
        @Override
        public String getVersion() {
            return gson.toJson(PatchStatusRequest.of(patch, getCurrentVersion()));
        }

        @Override
        public boolean shouldUpdate(@NonNull Request request) {
            // Requests whose URL PatchEnv.match accepts are left out of version checks.
            return patch != null && !PatchEnv.match(request.url());
        }

        @Override
        public void updateVersion(@NonNull String lastVersion) {
            // onPatchChanged fires only on a difference; a reported string equal to
            // getCurrentVersion does nothing.
            if (!lastVersion.equals(getCurrentVersion())) {
                onPatchChanged();
            }
        }
    };

    public AndurilPatchManager(Context context, Gson gson) {
        this.context = context;
        this.gson = gson;
    }

    @Override
    @NonNull
    public VersionProvider getVersionProvider() {
        return listener;
    }

    @Override
    @NonNull
    public String getSdkName() {
        return "me.ele.sdk.andurilpatch";
    }

    @Override
    @NonNull
    public String getSdkVersion() {
        return "1.0.8";
    }

    @Override
    @NonNull
    public Context getContext() {
        return context;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    public void setPatch(PatchHandler patch) {
        this.patch = patch;
    }

    public PatchHandler getPatch() {
        return patch;
    }

    protected abstract void onPatchChanged();

    protected abstract String getCurrentVersion();

    public static class PatchStatusRequest {

        @SerializedName("ver")
        public String version;
        @SerializedName("type")
        public int type;

        public static PatchStatusRequest of(PatchHandler patch, String version) {
            PatchStatusRequest request = new PatchStatusRequest();
            // The type is sent as the enum ordinal, so reordering the patch type constants changes
            // the number sent under the type key.
            request.type = patch.getPatchType().ordinal();
            request.version = version;
            return request;
        }
    }
}
