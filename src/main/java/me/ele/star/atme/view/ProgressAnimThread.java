/*
 * Background thread that animates the dialog's progress bar. It resets progress to 0, then every
 * 10 ms copies the bar's total progress into its shown progress until that reaches 100. It then
 * posts the hook animation start to the UI thread and finishes the bar. An interrupt during a
 * sleep ends the run without the hook or finishLoading.
 */
package me.ele.star.atme.view;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class ProgressAnimThread extends Thread {

    public final PayCheckLoadingDialog dialog;

    public ProgressAnimThread(PayCheckLoadingDialog view) {
        InstantFixClassMap.get(1705, 10446);
        this.dialog = view;
    }

    @Override
    public void run() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1705, 10447);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(10447, this);
        } else {
            try {
                this.dialog.progressBar.setProgress(0);

                // If the total progress never reaches 100, this loops until the thread is
                // interrupted.
                while (this.dialog.progressBar.getProgress() < 100) {
                    Thread.sleep(10L);
                    this.dialog.progressBar.setProgress(this.dialog.progressBar.getTotalProgress());
                }

                this.dialog.hookContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        dialog.hookAnimation.start();
                    }
                });
                this.dialog.progressBar.finishLoading();
            } catch (InterruptedException ex) {
                ThrowableExtension.printStackTrace(ex);
            }

        }
    }
}
