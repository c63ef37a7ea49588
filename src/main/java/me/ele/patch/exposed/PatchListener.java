/*
 * Callbacks for a patch's lifecycle: start, percent progress, resulting file and failure.
 */
package me.ele.patch.exposed;

import java.io.File;

public interface PatchListener {
    void onStart();

    void onProgress(int percent);

    void onSuccess(File file);

    void onFailure(Throwable error);
}
