/*
 * Receives a patch check's start and the resulting PatchInfo.
 */
package me.ele.patch.manager;

import app.network.PatchInfo;

public interface PatchManagerListener {

    void onStart();

    void onResult(PatchInfo patchInfo);
}
