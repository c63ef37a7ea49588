/*
 * Stores string key-value pairs in the SQLite table default_wm_storage behind one process-wide
 * instance. Each public operation is queued on a lazily created single-thread executor, so
 * database work runs off the caller's thread and in submission order. The worker runs a private
 * helper, wraps its outcome with ResultMaps and calls the callback on that thread. Writes and
 * reads stamp the row with the current time, and when an insert hits SQLiteFullException the least
 * recently stamped non-persistent rows are evicted and the insert is retried once. close shuts the
 * executor; the next operation creates a new one.
 */
package com.taobao.windmill.api.basic.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;
import android.database.sqlite.SQLiteStatement;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.taobao.windmill.bridge.Log2;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 异步sqlite存储
 */
public class SqliteStorage implements AsyncStorage {
  /**
   * Volatile so the double-checked locking in getInstance publishes a fully built object to other
   * threads.
   */
  private static volatile SqliteStorage instance;
  private SqliteHelper helper;
  /**
   * Null until the first runAsync and again after close; only read or replaced under the instance
   * lock.
   */
  private ExecutorService executor;

  /**
   * Only the context passed on the first call builds the helper; contexts passed later are
   * ignored.
   */
  public static SqliteStorage getInstance(Context context) {
    if (instance == null) {
      synchronized (SqliteStorage.class) {
        if (instance == null) {
          instance = new SqliteStorage(context);
        }
      }
    }
    return instance;
  }

  private SqliteStorage(Context context) {
    helper = new SqliteHelper(context);
  }

  @Override
  public void setItem(final String key, final String data, final Callback2 callback) {
    runAsync(new Runnable() {
      @Override
      public void run() {
        // Non-persistent write with one retry allowed, so this row is a candidate for eviction
        // later.
        Map<String, Object> result = ResultMaps.statusResult(insertValue(key, data, false, true));
        if (callback != null) {
          callback.onResult(result);
        }
      }
    });
  }

  @Override
  public void getItem(final String key, final Callback2 callback) {
    runAsync(new Runnable() {
      @Override
      public void run() {
        Map<String, Object> result = ResultMaps.valueResult(queryValue(key));
        if (callback != null) {
          // Renames the entry so callers read the stored text as "value". queryValue gives null
          // for an empty or absent key or on error. The rename happens only when a callback
          // exists, since the map is otherwise dropped.
          result.put("value", result.remove("data"));
          callback.onResult(result);
        }
      }
    });
  }

  @Override
  public void removeItem(final String key, final Callback2 callback) {
    runAsync(new Runnable() {
      @Override
      public void run() {
        Map<String, Object> result = ResultMaps.statusResultAlt(deleteValue(key));
        if (callback != null) {
          callback.onResult(result);
        }
      }
    });
  }

  @Override
  public void length(final Callback2 callback) {
    runAsync(new Runnable() {
      @Override
      public void run() {
        // countEntries gives 0 both for an empty table and when the database is unavailable or the
        // query fails.
        Map<String, Object> result = ResultMaps.lengthResult(countEntries());
        if (callback != null) {
          callback.onResult(result);
        }
      }
    });
  }

  @Override
  public void getAllKeys(final Callback2 callback) {
    runAsync(new Runnable() {
      @Override
      public void run() {
        // listKeys hands null to keysResult when there is no database.
        Map<String, Object> result = ResultMaps.keysResult(listKeys());
        if (callback != null) {
          callback.onResult(result);
        }
      }
    });
  }

  @Override
  public void setPersistentItem(final String key, final String data, final Callback2 callback) {
    runAsync(new Runnable() {
      @Override
      public void run() {
        // Same write as setItem but flagged persistent, which evictLeastRecent skips.
        Map<String, Object> result = ResultMaps.statusResult(insertValue(key, data, true, true));
        if (callback != null) {
          callback.onResult(result);
        }
      }
    });
  }

  /**
   * Synchronized with runAsync so the executor field is not replaced while a task is being
   * submitted. shutdown lets already queued tasks finish but accepts no new ones.
   */
  @Override
  public synchronized void close() {
    try {
      helper.close();
      if (executor != null) {
        executor.shutdown();
        executor = null;
      }
    } catch (Exception e) {
      Log.e("wm_storage", e.getMessage(), e);
    }
  }

  // ============private methods===========================
  private synchronized void runAsync(@Nullable Runnable task) {
    if (executor == null) {
      // One thread serializes all database access from this class, so operations run one at a time
      // in call order.
      executor = Executors.newSingleThreadExecutor();
    }
    // A null task only ensures the executor exists.
    if (task != null) {
      executor.execute(Log2.wrap(task));
    }
  }

  /**
   * Returns false without touching the database for an empty key or value or a missing database.
   * allowRetry limits recovery to one pass: the retry passes false, so a second
   * SQLiteFullException ends in false.
   */
  private boolean insertValue(String key, String value, boolean isPersistent, boolean allowRetry) {
    if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
      return false;
    }
    SQLiteDatabase db = helper.getDatabase();
    if (db == null) {
      return false;
    }
    Log.d("wm_storage", "set k-v to storage(key:" + key + ",value:" + value + ",isPersistent:" + isPersistent + ",allowRetry:" + allowRetry + ")");
    SQLiteStatement statement = null;
    // Eviction orders rows by this timestamp column, so every write marks the row as recently
    // used.
    String timeStamp = SqliteHelper.DATE_FORMAT.format(new Date());
    try {
      // Values bind by position, so the table's columns must be in the order key, value,
      // timestamp, persistent.
      statement = db.compileStatement("INSERT OR REPLACE INTO default_wm_storage VALUES (?,?,?,?);");
      statement.clearBindings();
      statement.bindString(1, key);
      statement.bindString(2, value);
      statement.bindString(3, timeStamp);
      statement.bindLong(4, isPersistent ? 1 : 0);
      statement.execute();
    } catch (Exception exception) {
      Log.e("wm_storage", "DefaultWMLStorage occurred an exception when execute setItem :" + exception.getMessage(), exception);
      // Retries only when the disk is full, a retry is still allowed and eviction collected at
      // least one key.
      if (exception instanceof SQLiteFullException && allowRetry && evictLeastRecent()) {
        Log.d("wm_storage", "retry set k-v to storage(key:" + key + ",value:" + value + ")");
        return insertValue(key, value, isPersistent, false);
      }
      return false;
    } finally {
      if (statement != null)
        statement.close();
    }
    return true;
  }

  /**
   * Picks about a tenth of all rows, oldest timestamp first, skipping persistent rows and null
   * keys, and deletes them after the cursor is closed. Example: 25 rows give removeCount 2, so the
   * two oldest non-persistent keys go. With fewer than 10 rows removeCount is 0, which
   * itemsCleaned (at least 1 when compared) never equals, so every non-persistent key is
   * collected. Returns true once any key was collected, whether or not each delete succeeded.
   */
  private boolean evictLeastRecent() {
    SQLiteDatabase db = helper.getDatabase();
    if (db == null) {
      return false;
    }
    List<String> keysNeedClean = new ArrayList<>();
    int itemsCleaned = 0;
    Cursor cursor = db.query("default_wm_storage", new String[] { "key", "persistent" }, null, null, null, null, "timestamp ASC");
    try {
      int removeCount = cursor.getCount() / 10;
      while (cursor.moveToNext()) {
        String key = cursor.getString(cursor.getColumnIndex("key"));
        boolean isPersistent = cursor.getInt(cursor.getColumnIndex("persistent")) == 1;
        if (isPersistent || key == null) {
          continue;
        }
        itemsCleaned++;
        keysNeedClean.add(key);
        if (itemsCleaned == removeCount) {
          break;
        }
      }
    } catch (Exception e) {
      Log.e("wm_storage", "DefaultWMLStorage occurred an exception when execute trimToSize:" + e.getMessage(), e);
    } finally {
      cursor.close();
    }
    if (itemsCleaned <= 0) {
      return false;
    } else {
      for (String key : keysNeedClean) {
        deleteValue(key);
      }
      Log.d("wm_storage", "remove " + itemsCleaned + " items by lru");
      return true;
    }
  }

  /**
   * Returns null for an empty key, no database, an absent key or an exception. A hit also rewrites
   * the row's timestamp, so recently read entries are evicted last; the update's outcome is only
   * logged and does not change the returned value.
   */
  private String queryValue(String key) {
    if (TextUtils.isEmpty(key)) {
      return null;
    }
    SQLiteDatabase db = helper.getDatabase();
    if (db == null) {
      return null;
    }
    Cursor cursor = db.query("default_wm_storage", new String[] { "value" }, "key=?", new String[] { key }, null, null, null);
    try {
      if (!cursor.moveToNext()) {
        return null;
      }
      ContentValues values = new ContentValues();
      values.put("timestamp", SqliteHelper.DATE_FORMAT.format(new Date()));
      int res = helper.getDatabase().update("default_wm_storage", values, "key= ?", new String[] { key });
      Log.d("wm_storage", "update timestamp " + (res == 1? "success" : "failed") + " for operation [getItem(key = " + key + ")]");
      return cursor.getString(cursor.getColumnIndex("value"));
    } catch (Exception e) {
      Log.e("wm_storage", "DefaultWMLStorage occurred an exception when execute getItem:" + e.getMessage(), e);
      return null;
    } finally {
      cursor.close();
    }
  }

  /**
   * True only when exactly one row was removed, so an absent key gives false.
   */
  private boolean deleteValue(String key) {
    if (TextUtils.isEmpty(key)) {
      return false;
    }
    SQLiteDatabase db = helper.getDatabase();
    if (db == null) {
      return false;
    }
    try {
      int relect = db.delete("default_wm_storage", "key=?", new String[] { key });
      return relect == 1;
    } catch (Exception exception) {
      Log.e("wm_storage", "DefaultWMLStorage occurred an exception when execute removeItem:" + exception.getMessage(), exception);
    }
    return false;
  }

  /**
   * Returns 0 when there is no database or the query fails, the same as for an empty table.
   */
  private long countEntries() {
    long entries = 0;
    SQLiteDatabase db = helper.getDatabase();
    if (db == null) {
      return entries;
    }
    SQLiteStatement statement = null;
    try {
      statement = db.compileStatement("SELECT count(key) FROM default_wm_storage");
      entries = statement.simpleQueryForLong();
    } catch (Exception e) {
      Log.e("wm_storage", "DefaultWMLStorage occurred an exception when execute getLength:" + e.getMessage(), e);
    } finally {
      if (statement != null) {
        statement.close();
      }
    }
    return entries;
  }

  /**
   * Returns null without a database; an exception partway through the scan keeps the keys read so
   * far.
   */
  private List<String> listKeys() {
    SQLiteDatabase db = helper.getDatabase();
    if (db == null) {
      return null;
    }
    List<String> keys = new ArrayList<>();
    Cursor cursor = db.query("default_wm_storage", new String[] { "key" }, null, null, null, null, null);
    try {
      while (cursor.moveToNext()) {
        keys.add(cursor.getString(cursor.getColumnIndex("key")));
      }
    } catch (Exception e) {
      Log.e("wm_storage", "DefaultWMLStorage occurred an exception when execute getAllKeys:" + e.getMessage(), e);
    } finally {
      cursor.close();
    }
    return keys;
  }
}
