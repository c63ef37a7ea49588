/*
 * Holds the four text fields of one share (image URL, title, description, link) and one lazily
 * built Handler on the main looper. Every instance reads and writes the same static Handler and
 * lock.
 */
package me.ele.star.share;

import android.os.Handler;
import android.os.Looper;

public class ShareInfo2 {
    public static Handler mainHandler;
    public static Object lock = new Object();
    public String imgUrl;
    public String title;
    public String desc;
    public String link;

    public void setContent(String imgUrl, String title, String desc, String link){
        this.imgUrl = imgUrl;
        this.title = title;
        this.desc = desc;
        this.link = link;
    }

    public Handler getHandler(){
        // The first check skips locking once the Handler exists, and the second check inside the
        // lock stops two racing threads from each building one. Posts go to the UI thread.
        if (mainHandler == null) {
            synchronized (lock) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mainHandler;
    }
}
