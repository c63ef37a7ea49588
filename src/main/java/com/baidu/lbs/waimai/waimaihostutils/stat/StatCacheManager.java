/*
 * Buffers statistic strings in one shared list and hands the whole batch to StatFileManager for a
 * background write once it holds 20 entries or when a forced flush is requested; both paths lock
 * on the singleton instance.
 */
package com.baidu.lbs.waimai.waimaihostutils.stat;

import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 统计缓存管理器，
 * 用于积攒统计项，避免频繁写本地文件导致的性能浪费
 *
 */
public class StatCacheManager {
    private List<String> mStatsList;
    private static StatCacheManager cacheManager = new StatCacheManager();
    private static final int STATS_MAX_NUM = 20;

    private StatCacheManager() {
        resetCache();
    }

    public static StatCacheManager getInstance() {
        return cacheManager;
    }

    public void putStat(String statStr) {
        synchronized (cacheManager) {
            mStatsList.add(statStr);
            if (isFull()) {
                // Automatic flushes pass true so the file manager checks stat size; forced flushes
                // pass false.
                flushToFile(true);
            }
        }
    }

    public void forceFlushToFile() {
        synchronized (cacheManager) {
            flushToFile(false);
        }
    }

    /**
     * 将缓存写入文件
     *
     * @param checkStatSize
     */
    private void flushToFile(boolean checkStatSize) {
        if (!WMUtils.isListEmpty(mStatsList)) {
            List<String> currentStats = mStatsList;
            StatFileManager.getInstance().writeStatListInThread(currentStats, checkStatSize);
            // A fresh list replaces the handed-off one, so later puts never touch the batch being
            // written.
            resetCache();
        }
    }

    private boolean isFull() {
        int num = mStatsList == null ? 0 : mStatsList.size();
        if (num >= STATS_MAX_NUM) {
            return true;
        } else {
            return false;
        }
    }

    private void resetCache() {
        mStatsList = new ArrayList<String>();
    }

}
