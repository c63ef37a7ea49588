/*
 * Advances the view only when it has more than one image, then posts view.advanceRunnable on the
 * image view after duration minus twice interval milliseconds.
 */
package com.baidu.lbs.waimai.widget;

final class KenBurnsRunnable implements Runnable {
    private KenBurnsView view;

    KenBurnsRunnable(KenBurnsView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        if (view.imageCount > 1) {
            KenBurnsView.advance(view);
        }
        view.imageView.postDelayed(view.advanceRunnable, view.duration - 2 * view.interval);
    }
}
