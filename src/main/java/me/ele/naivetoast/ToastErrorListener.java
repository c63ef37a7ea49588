package me.ele.naivetoast;

/**
 * Told when a toast window can't be added, before the toast falls back to the top activity.
 */
public interface ToastErrorListener {
    void onError(Exception e);
}
