/*
 * Runnable that calls reportExposure on the tag view it holds, once for every run.
 */
package me.ele.star.atme.view;

public final class AtmeTitleTagRunnable implements Runnable {
    public final AtmeTitleTagView tagView;

    public AtmeTitleTagRunnable(AtmeTitleTagView tagView) {
        this.tagView = tagView;
    }

    @Override
    public void run() {
        tagView.reportExposure();
    }
}
