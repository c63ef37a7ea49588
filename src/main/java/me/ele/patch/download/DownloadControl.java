/*
 * Handle to a started download that reports readiness and can cancel it; NO_OP is always ready and
 * does nothing on cancel.
 */
package me.ele.patch.download;

public interface DownloadControl {
    DownloadControl NO_OP = new DownloadControl() {
        @Override
        public boolean isReady() {
            return true;
        }

        @Override
        public void cancel() {
        }
    };

    boolean isReady();

    void cancel();
}
