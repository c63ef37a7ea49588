/*
 * Posted by RetryClickListener; it hides the timeout view while keeping its layout space, and
 * reloads the web view.
 */
package com.baidu.lbs.passport;

import android.view.View;

final class ReloadRunnable implements Runnable {
    private RetryClickListener parent;

    ReloadRunnable(final RetryClickListener parent) {
        this.parent = parent;
    }

    public final void run() {
        this.parent.retryView.setVisibility(View.INVISIBLE);
        this.parent.webView.reload();
    }
}
