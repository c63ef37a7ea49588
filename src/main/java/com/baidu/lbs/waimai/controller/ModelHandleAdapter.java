/*
 * Holds one shared registry that maps in-flight HttpTask objects to the HttpRequestHandler waiting
 * on each, plus a lazily built two-thread pool for local data loading. Callers reach it through
 * getInstance. cancelTask cancels, through the context's task manager, every task owned by one
 * handler and drops those entries, while isTaskRunning asks whether a handler still has any entry.
 */
package com.baidu.lbs.waimai.controller;

import android.content.Context;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import app.network.HttpTask;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import me.ele.star.waimaihostutils.base.controller.HttpRequestHandler;
import me.ele.star.waimaihostutils.net.HttpTaskManagerProvider;

public class ModelHandleAdapter
{
  public static final String TAG = "ModelMsgCenter";
  public static ModelHandleAdapter sInstance;
  public ExecutorService mLocalDataLoader;
  /**
   * A concurrent map lets cancelTask remove entries while iterating without
   * ConcurrentModificationException, even if other threads touch the map.
   */
  public ConcurrentHashMap<HttpTask, HttpRequestHandler> mModelMap;
  
  private ModelHandleAdapter()
  {
    InstantFixClassMap.get(4027, 26489);
    this.mModelMap = new ConcurrentHashMap();
  }
  
  public static synchronized ModelHandleAdapter getInstance()
  {
    // Hotfix hook: a patched implementation takes over when one is installed
    IncrementalChange change = InstantFixClassMap.get(4027, 26490);
    if (change != null) {
      return (ModelHandleAdapter)change._access$dispatch(26490, new Object[0]);
    }
    // The null check and creation run under the class lock, so two first callers cannot both build
    // an instance.
    if (sInstance == null) {
      sInstance = new ModelHandleAdapter();
    }
    return sInstance;
  }
  
  public void cancelTask(Context context, HttpRequestHandler handler)
  {
    IncrementalChange change = InstantFixClassMap.get(4027, 26491);
    if (change != null) {
      change._access$dispatch(26491, new Object[] { this, context, handler });
      return;
    }
    Iterator<Map.Entry<HttpTask, HttpRequestHandler>> iterator = this.mModelMap.entrySet().iterator();
    while (iterator.hasNext())
    {
      Map.Entry<HttpTask, HttpRequestHandler> entry = iterator.next();
      // Matches by identity, so only this exact handler object counts; one handler may own several
      // tasks, and each is cancelled.
      if ((HttpRequestHandler)entry.getValue() == handler)
      {
        HttpTaskManagerProvider.getTaskManager(context).cancel(entry.getKey());
        iterator.remove();
      }
    }
  }
  
  public boolean isTaskRunning(HttpRequestHandler handler)
  {
    IncrementalChange change = InstantFixClassMap.get(4027, 26492);
    if (change != null) {
      return ((Boolean)change._access$dispatch(26492, new Object[] { this, handler })).booleanValue();
    }
    // containsValue scans every entry and compares with equals, unlike the identity test in
    // cancelTask.
    return this.mModelMap.containsValue(handler);
  }
  
  public void checkLocalLoader()
  {
    IncrementalChange change = InstantFixClassMap.get(4027, 26493);
    if (change != null) {
      change._access$dispatch(26493, new Object[] { this });
      return;
    }
    // A shut-down executor rejects new work, so the pool is rebuilt rather than reused.
    if ((this.mLocalDataLoader == null) || (this.mLocalDataLoader.isShutdown()))
    {
      // Core and maximum sizes are both two and the queue is unbounded, so extra jobs wait in line
      // instead of being rejected.
      this.mLocalDataLoader = new ThreadPoolExecutor(2, 2, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(), new ThreadFactory()
      {
        {
          InstantFixClassMap.get(4026, 26487);
        }

        @Override
        public Thread newThread(Runnable runnable)
        {
          IncrementalChange change = InstantFixClassMap.get(4026, 26488);
          if (change != null) {
            return (Thread)change._access$dispatch(26488, new Object[] { this, runnable });
          }
          Thread thread = new Thread(runnable);
          // A new Thread inherits its creator's priority, so this resets it to normal.
          thread.setPriority(Thread.NORM_PRIORITY);
          return thread;
        }
      });
    }
  }
}
