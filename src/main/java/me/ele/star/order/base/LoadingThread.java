/*
 * Drives a PayCheckLoadingDialog's progress from a worker thread and, once it reaches 100, posts
 * the hook animation to the UI thread. An interrupt ends the run early, skipping the hook
 * animation and finish.
 */
package me.ele.star.order.base;

public class LoadingThread extends Thread {

    public final PayCheckLoadingDialog owner;

    public LoadingThread(PayCheckLoadingDialog owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            owner.progress.setProgress(0);
            // Step the progress towards its target until it is complete, then play the hook animation.
            while (owner.progress.getProgress() < 100) {
                Thread.sleep(10);
                owner.progress.setProgress(owner.progress.getTargetProgress());
            }
            // post moves the animation start onto the view's UI thread; this method runs on the
            // worker.
            owner.hookContainer.post(new Runnable() {
                @Override
                public void run() {
                    owner.hookAnimation.start();
                }
            });
            owner.progress.finish();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

}
