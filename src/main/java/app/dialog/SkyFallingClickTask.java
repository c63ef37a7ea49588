/*
 * Posted with a delay by SkyFallingDialog to fire a programmatic click on the like view.
 */
package app.dialog;

final class SkyFallingClickTask implements Runnable {
    private SkyFallingDialog dialog;

    SkyFallingClickTask(SkyFallingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        this.dialog.likeView.performClick();
    }
}
