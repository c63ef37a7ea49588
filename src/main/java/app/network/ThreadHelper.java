/*
 * Each call starts a new background-priority HandlerThread and returns a Handler bound to its
 * looper. Nothing here ever quits that thread.
 */
package app.network;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

final class ThreadHelper {
  static Handler newHandler(String name, Handler.Callback callback) {
    HandlerThread handlerThread = new HandlerThread(name, Process.THREAD_PRIORITY_BACKGROUND);
    handlerThread.start();
    return new Handler(handlerThread.getLooper(), callback);
  }
}
