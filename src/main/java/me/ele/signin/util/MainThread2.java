/*
 * One Handler bound to the main looper; the captcha flow posts to it to show its dialog on the UI
 * thread.
 */
package me.ele.signin.util;

import android.os.Handler;
import android.os.Looper;

public class MainThread2 {

    public static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
}
