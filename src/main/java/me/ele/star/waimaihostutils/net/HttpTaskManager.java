/*
 * Keeps a list of HttpTask objects together with a context and a size limit. Construction also
 * sets the shared static callbackManager to the NetworkMonitor singleton. removeTask drops every
 * entry that is the given task, and isContextValid reports only whether a context was set.
 */
package me.ele.star.waimaihostutils.net;

import android.content.Context;

import app.network.HttpTask;

import me.ele.star.waimaihostutils.net.callback.INetworkMonitor;

import java.util.ArrayList;

public class HttpTaskManager {
    public static final String HTTP_TASK_TAG = "httpTask";
    public static INetworkMonitor callbackManager;
    public static int instanceCount = 0;
    public Context context = null;
    public int maxSize = 2;
    public ArrayList<HttpTask> tasks = new ArrayList<>();

    /**
     * maxSize replaces the default of 2; the provider passes 3.
     */
    public HttpTaskManager(Context context, int maxSize) {
        this.context = context;
        this.maxSize = maxSize;
        callbackManager = NetworkMonitor.getInstance(this.context);
        for (int i = 0; i < this.maxSize; i++) {
        }
    }

    /**
     * Matches by identity (==), not equals, and removes every occurrence. After a removal, i-- and
     * size-- make the index revisit the element that moved into the slot. Example: for [a,t,t,b],
     * t is removed at index 1 twice, leaving [a,b].
     */
    public void removeTask(HttpTask task) {
        if (task != null) {
            // Locks on the manager itself, so any other code touching tasks must use the same
            // lock.
            synchronized (this) {
                int size = this.tasks.size();
                int i = 0;
                while (i < size) {
                    if (this.tasks.get(i) == task) {
                        this.tasks.remove(i);
                        i--;
                        size--;
                    }
                    i++;
                }
            }
        }
    }

    public void release() {
    }

    public boolean isContextValid() {
        if (this.context == null) {
            return false;
        }
        return true;
    }
}
