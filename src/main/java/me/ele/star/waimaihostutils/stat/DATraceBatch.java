/*
 * Buffers trace record strings in one shared list and passes them to StatCacheManager in groups:
 * automatically once twenty build up, or whenever flush is called. Both paths lock the singleton
 * instance.
 */
package me.ele.star.waimaihostutils.stat;

import java.util.ArrayList;
import java.util.List;

import me.ele.star.waimaihostutils.utils.CommonUtils;

public class DATraceBatch {

    public static final int BATCH_SIZE = 20;
    public static DATraceBatch instance = new DATraceBatch();
    public List<String> records;

    private DATraceBatch() {
        resetBatch();
    }

    public static DATraceBatch getInstance() {
        return instance;
    }

    public void addRecord(String record) {
        synchronized (instance) {
            records.add(record);
            if (isFull()) {
                // A full batch asks for the main-thread callback; flush passes false.
                sendBatch(true);
            }
        }
    }

    public void flush() {
        synchronized (instance) {
            sendBatch(false);
        }
    }

    private void sendBatch(boolean needMainThreadCallBack) { // 统一的批量处理
        if (!CommonUtils.isListEmpty(records)) {
            List<String> temp = records;

            StatCacheManager.getInstance().recordAsync(temp, needMainThreadCallBack);

            // A new list replaces the one handed off, so later records go into a fresh batch.
            resetBatch();
        }
    }

    private boolean isFull() {
        return (records == null ? 0 : records.size()) >= BATCH_SIZE;
    }

    private void resetBatch() {
        records = new ArrayList<>();
    }
}
