/*
 * Disk-backed queue that stores items in a tape2 QueueFile and uploads them in batches on a timer.
 * Items are added through a logger-thread Handler. A separate schedule-thread Handler runs the
 * flush task, which peeks a batch, hands it to the Uploader and removes only as many items as the
 * Uploader reports sent. Backoff picks the next delay from whether that pass succeeded. start()
 * begins the repeating cycle; flush() stops it and runs one last pass.
 */
package app.network;

import android.content.Context;
import android.os.Handler;

import com.squareup.tape2.ObjectQueue;
import com.squareup.tape2.QueueFile;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class PersistentQueue<T> {
  public static <T> PersistentQueue<T> create(Context context, String name, int batchSize, Converter<T> converter,
      Uploader<T> uploader) {
    Backoff backoff = new PersistentBackoff(context, name);
    return create(context, name, batchSize, converter, backoff, uploader);
  }

  public static <T> PersistentQueue<T> create(Context context, String name, int batchSize, Converter<T> converter,
      Backoff backoff, Uploader<T> uploader) {
    return new PersistentQueue<>(context, name, batchSize, converter, backoff, uploader);
  }

  private final Handler logHandler;
  private final Handler scheduleHandler;
  private final AtomicBoolean running = new AtomicBoolean(false);
  private final int batchSize;
  private final ObjectQueue<T> queue;
  private final Backoff backoff;
  private final Uploader<T> uploader;

  /**
   * Example: with batchSize 50 and 120 stored items, peek returns the first 50. If upload returns
   * 50, those are removed, leaving 70, and nextDelay(true) sets the wait. An empty queue, a return
   * of 0 or an exception leaves the items in place and calls nextDelay(false).
   */
  private final Runnable flushTask = new Runnable() {
    @Override
    public void run() {
      if (queue != null) {
        boolean success = false;
        try {
          List<T> list;
          // The lock covers only peek and remove, so enqueues on the logger thread are not blocked
          // while the upload runs.
          synchronized (queue) {
            list = queue.peek(batchSize);
          }
          if (!list.isEmpty()) {
            int partCount = uploader.upload(list);
            if (partCount > 0) {
              success = true;
              synchronized (queue) {
                queue.remove(partCount);
              }
            }
          }
        } catch (Exception e) {
          e.printStackTrace();
        }

        long nextDelayMs = backoff.nextDelay(success);
        scheduleNext(nextDelayMs);
      }
    }
  };

  private PersistentQueue(Context context, String name, int batchSize, Converter<T> converter, Backoff backoff,
      Uploader<T> uploader) {
    this.logHandler = ThreadHelper.newHandler(String.format("%s Logger Thread", name), null);
    this.scheduleHandler = ThreadHelper.newHandler(String.format("%s Schedule Thread", name), null);
    this.batchSize = batchSize;
    // If the file cannot be opened, queue stays null, so enqueue calls and the flush task do
    // nothing.
    this.queue = openQueue(new File(context.getFilesDir(), name), converter);
    this.backoff = backoff;
    this.uploader = uploader;
  }

  private ObjectQueue<T> openQueue(File queueFile, Converter<T> converter) {
    ObjectQueue<T> result = null;
    try {
      QueueFile.Builder builder = new QueueFile.Builder(queueFile);
      QueueFile file = builder.build();
      result = ObjectQueue.create(file, converter);
    } catch (IOException ignore) {
    }
    return result;
  }

  public void enqueue(final T obj) {
    if (queue != null) {
      logHandler.post(new Runnable() {
        @Override
        public void run() {
          try {
            synchronized (queue) {
              queue.add(obj);
            }
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
      });
    }
  }

  public void enqueueLazy(final Callable<T> callable) {
    if (queue != null) {
      logHandler.post(new Runnable() {
        @Override
        public void run() {
          try {
            // The callable runs on the logger thread, and if it throws, nothing is added.
            T item = callable.call();
            synchronized (queue) {
              queue.add(item);
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      });
    }
  }

  public void start() {
    running.set(true);
    scheduleHandler.removeCallbacks(flushTask);
    // The first flush runs one second after start, and removing any pending task first keeps only
    // one flush scheduled.
    scheduleHandler.postDelayed(flushTask, TimeUnit.SECONDS.toMillis(1));
  }

  public void flush() {
    // Because running is cleared before posting, this pass runs at once and scheduleNext does not
    // repeat it.
    running.set(false);
    scheduleHandler.removeCallbacks(flushTask);
    scheduleHandler.post(flushTask);
  }

  private void scheduleNext(long delay) {
    if (running.get()) {
      scheduleHandler.removeCallbacks(flushTask);
      scheduleHandler.postDelayed(flushTask, delay);
    }
  }

  public interface Uploader<T> {
    /**
     * Returns how many items from the front of the list were sent; only that many are removed, and
     * zero or less counts as failure.
     */
    int upload(List<T> list) throws Exception;
  }

  public interface Converter<T> extends ObjectQueue.Converter<T> {
  }

  public interface Backoff {
    long nextDelay(boolean success);
  }
}
