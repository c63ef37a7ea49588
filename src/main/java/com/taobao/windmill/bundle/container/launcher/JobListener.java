/*
 * Job lifecycle callback; JobLauncher only ever invokes onJobDone.
 */
package com.taobao.windmill.bundle.container.launcher;

public interface JobListener {
    void onJobStart(String jobName, LaunchParams launchParams);

    void onJobDone(LaunchParams launchParams);
}
