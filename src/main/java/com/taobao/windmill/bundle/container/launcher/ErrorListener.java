/*
 * Callback that receives a failed job's name, the launch parameters and the error.
 */
package com.taobao.windmill.bundle.container.launcher;

public interface ErrorListener {
    void onJobError(String jobName, LaunchParams launchParams, LauncherError error);
}
