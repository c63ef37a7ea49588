package com.baidu.lbs.waimai.waimaihostutils.api;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A main-thread handler that holds its owner weakly: messages reach the owner only while it is
 * still there and says it is valid.
 */
public class NoLeakHandler {

    private final WeakRefHandler mHandler;

    public NoLeakHandler(NoLeakHandlerInterface owner) {
        mHandler = new WeakRefHandler(owner);
    }

    public WeakRefHandler handler() {
        return mHandler;
    }

    public static class WeakRefHandler extends Handler {

        private final WeakReference<NoLeakHandlerInterface> mOwner;

        public WeakRefHandler(NoLeakHandlerInterface owner) {
            super(Looper.getMainLooper());
            mOwner = new WeakReference<NoLeakHandlerInterface>(owner);
        }

        /** Whether the owner is still there and valid. */
        public boolean isHostReachable() {
            NoLeakHandlerInterface owner = mOwner.get();
            return owner != null && owner.isValid();
        }

        @Override
        public void handleMessage(Message msg) {
            NoLeakHandlerInterface owner = mOwner.get();
            if (owner != null && owner.isValid()) {
                owner.handleMessage(msg);
            }
        }
    }
}
