/*
 * No-op PatchListener that callers can extend to override only the events they care about.
 */
package me.ele.patch.exposed;

import java.io.File;

public class DefaultPatchListener implements PatchListener {
    @Override
    public void onStart() {

    }

    @Override
    public void onProgress(int percent) {

    }

    @Override
    public void onSuccess(File file) {

    }

    @Override
    public void onFailure(Throwable error) {

    }
}
