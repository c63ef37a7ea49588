/*
 * Gathers hardware data, system memory and CPU stats, and process CPU load into cached objects,
 * then turns them into coarse levels and scores. A singleton holds the context and work handler
 * given to initWithHandler. Until that call, every info and score getter returns a new default
 * object. Hardware data and the profile's detected fields are built once; CPU load and system
 * stats are read again on their getters. getDeviceScore combines the cached objects,
 * setDeviceScore applies an external score, and the lifecycle monitor and updateConfig control the
 * CPU tracker's tick.
 */
package com.ali.alihadeviceevaluator;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Process;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.util.Log;

import com.ali.alihadeviceevaluator.jsbridge.AliHADeviceEvaluationBridge;

import deviceinfo.CpuInfo;
import deviceinfo.CpuModelInfo;
import deviceinfo.CpuUsageTracker;
import deviceinfo.HardwareDetector;
import deviceinfo.SystemStatsReader;

import java.util.HashMap;

@Deprecated
public class DeviceScoreManager {

    /**
     * 手机档次：高端机
     */
    public static final int SCORE_LEVEL_HIGH = 0;
    /**
     * 手机档次：中端机
     */
    public static final int SCORE_LEVEL_MIDDLE = 1;
    /**
     * 手机档次：低端机
     */
    public static final int SCORE_LEVEL_LOW = 2;

    public static final int TRACK_MODE_OFF = 0;
    public static final int TRACK_MODE_ONCE = 1;
    public static final int TRACK_MODE_PERIODIC = 2;
    public static final int TRACK_MODE_ALWAYS = 3;

    /**
     * Config key whose value updateConfig parses as a long and passes to the CPU tracker as its
     * tick.
     */
    public static final String CPU_TRACK_TICK_KEY = "cpuTrackTick";

    private Context appContext;
    private Handler workHandler;
    private volatile SystemStatsReader systemStatsReader;
    private volatile CpuUsageTracker processMonitor;

    private volatile DeviceHardwareInfo hardwareInfo;

    private volatile PerformanceInfo performanceInfo;

    private volatile DeviceProfile profileInfo;

    private volatile DeviceScore deviceScore;

    /**
     * The instance is created once, when InstanceHolder is first loaded by the first call here.
     */
    public static DeviceScoreManager getInstance() {
        return InstanceHolder.instance;
    }

    private DeviceScoreManager() {

    }

    private static class InstanceHolder {
        private static DeviceScoreManager instance = new DeviceScoreManager();
    }

    public void initWithHandler(Application application, Handler workHandler) {
        this.appContext = application;
        this.workHandler = workHandler;

        // init bridge
        WVPluginManager.registerPlugin("AliHADeviceEvaluationBridge", AliHADeviceEvaluationBridge.class, true);
        // An existing tracker is kept, so calling init again does not replace it or reset its
        // tick.
        if (processMonitor == null) {
            processMonitor = new CpuUsageTracker(Process.myPid(), this.workHandler);
        }
        ActivityLifecycleMonitor.register(application);
    }

    public void init(Application application) {
        // The null handler is passed through to the CpuUsageTracker.
        initWithHandler(application, null);
    }

    public Context getContext() {
        return this.appContext;
    }

    public void stopCpuTrack() {
        if (processMonitor != null) {
            // A tick of 0 is used for the background; startCpuTrack later restores the tracker's
            // defaultTrackTick.
            processMonitor.setTrackTick(0);
        }
    }

    public void startCpuTrack() {
        if (processMonitor != null) {
            processMonitor.setTrackTick(processMonitor.defaultTrackTick);
        }
    }

    public void updateConfig(HashMap<String, String> config) {
        if (config != null && processMonitor != null) {
            String cpuTrackTick = config.get(CPU_TRACK_TICK_KEY);
            Long cpuTrackTickLong = -1L;
            // A missing or non-numeric value makes Long.valueOf throw. The error is caught and
            // printed, the value stays -1, and the tick is left unchanged. A literal "-1" also
            // changes nothing.
            try {
                cpuTrackTickLong = Long.valueOf(cpuTrackTick);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            if (cpuTrackTickLong != -1) {
                processMonitor.setTrackTick(cpuTrackTickLong);
            }
        }
    }

    public DeviceHardwareInfo getHardwareInfo() {
        if (appContext == null) {
            return new DeviceHardwareInfo();
        }
        // Built once and cached; later calls return the same object without reading CPU data
        // again.
        if (hardwareInfo == null) {

            CpuInfo mACpuInfo = CpuInfo.getInstance(appContext);
            hardwareInfo = new DeviceHardwareInfo();
            // 获取内存
            hardwareInfo.ramGb = mACpuInfo.totalRam;
            // 获取CPU的最大频率值
            hardwareInfo.maxCpuFreqMhz = mACpuInfo.maxFreq;
            // 获取CPU的核数
            hardwareInfo.cpuCoreCount = mACpuInfo.coreCount;

            CpuModelInfo cpuIdInfo = new CpuModelInfo();
            cpuIdInfo.load(appContext);
            hardwareInfo.cpuModel = String.valueOf(cpuIdInfo.model);
            // With thresholds 8 and 6, a CPU score of 9 gives 0, 7 gives 1 and 3 gives 2.
            hardwareInfo.cpuLevel = bucketIndex(cpuIdInfo.score, 8, 6);
        }
        return hardwareInfo;
    }

    public DeviceProfile getProfileInfo() {
        if (appContext == null) {
            return new DeviceProfile();
        }
        if (profileInfo == null) {
            HardwareDetector deviceHardDetect = new HardwareDetector();
            deviceHardDetect.detect();

            // Creates the tracker lazily if initWithHandler did not, so getCpuLoad below always
            // has a tracker.
            if (processMonitor == null) {
                processMonitor = new CpuUsageTracker(Process.myPid(), workHandler);
            }
            profileInfo = new DeviceProfile();

            // 核数
            profileInfo.cpuCores = deviceHardDetect.cpuCoreCount;

            // CPU频率
            profileInfo.cpuFreq = deviceHardDetect.cpuFreq;

            profileInfo.totalMemory = deviceHardDetect.totalMemory;
            profileInfo.memoryLevel = bucketIndex(deviceHardDetect.totalMemory, 8, 5);
        }
        // Refreshed on every call, even when the detected fields are cached, so the same object
        // changes between calls.
        profileInfo.cpuLoad = processMonitor.getCpuLoad();
        profileInfo.cpuIdleRatio = processMonitor.getCpuIdleRatio();
        // The level is based on busy percentage, for example idle 30 gives busy 70: below 90 but
        // at least 60, so level 1.
        profileInfo.cpuLoadLevel = bucketIndex((int) (100 - profileInfo.cpuIdleRatio), 90, 60, 20);
        return profileInfo;
    }

    // index of the first threshold the value reaches; below all thresholds gives
    // buckets.length for non-negative values and -1 otherwise
    private int bucketIndex(int value, int... buckets) {
        // Thresholds are expected in descending order. For example, value 3 against (8, 6) passes
        // neither, so i reaches 2 and is returned as 2. Value -5 passes neither and stays -1.
        // Exactly -1 returns -1 straight away.
        if (-1 != value) {
            int i = 0;
            for (i = 0; i < buckets.length; i++) {
                if (value >= buckets[i]) {
                    break;
                }
            }
            if (i == buckets.length) {
                i = -1;
            }
            if (i == -1 && value >= 0) {
                i = buckets.length;
            }
            return i;
        }
        return -1;
    }

    public PerformanceInfo getPerformanceInfo() {
        if (this.appContext == null) {
            return new PerformanceInfo();
        }
        // The reader is created together with the first PerformanceInfo, so it exists whenever the
        // info object does.
        if (performanceInfo == null) {
            performanceInfo = new PerformanceInfo();
            systemStatsReader = new SystemStatsReader();
        }
        // If any read or index fails, the exception is printed and the object is returned with
        // only the fields set before the failure updated.
        try {
            long[] globalCpuTicks = systemStatsReader.readCpuTicks();
            performanceInfo.cpuTicks = globalCpuTicks[0];
            performanceInfo.cpuIdleTicks = globalCpuTicks[1];

            long[] globalMemTotalAndAvailable = systemStatsReader.readMemInfo();
            performanceInfo.memTotal = globalMemTotalAndAvailable[0];
            performanceInfo.memAvailable = globalMemTotalAndAvailable[1];
            // For example, total 8000 and available 2000 give 25. A zero total gives -1, so the
            // later busy value becomes 101 and ranks at level 0.
            int availableRatio =
                    globalMemTotalAndAvailable[0] != 0 ? (int) (globalMemTotalAndAvailable[1] * 100.0
                            / globalMemTotalAndAvailable[0]) : -1;

            long[] globalSwapMemTotalAndFree = systemStatsReader.readSwapInfo();
            performanceInfo.swapTotal = globalSwapMemTotalAndFree[0];
            performanceInfo.swapFree = globalSwapMemTotalAndFree[1];
            int freeRatio =
                    globalSwapMemTotalAndFree[0] != 0 ? (int) (globalSwapMemTotalAndFree[1] * 100.0
                            / globalSwapMemTotalAndFree[0]) : -1;

            long[] appStats = systemStatsReader.readAppMemory(appContext, Process.myPid());
            performanceInfo.appVirtualSize = appStats[0];
            performanceInfo.appRss = appStats[1];
            performanceInfo.appPss = appStats[2];

            // perf score
            performanceInfo.cpuBucket = bucketIndex((int) performanceInfo.cpuTicks, 5 * 1024
                    * 1024, 5 * 1024 * 1024 / 2);
            // cpuBucket above ranks cpuTicks cast to int against 5242880 and 2621440. The memory
            // and swap levels use used percentages, for example 75% used memory reaches 70 and
            // gives level 0.
            int memAvailableRatioLevel = bucketIndex(100 - availableRatio, 70, 50, 30);
            int freeRatioLevel = bucketIndex(100 - freeRatio, 60, 40, 20);
            // Averages the two levels with rounding, for example 0 and 3 give 1.5, which rounds to
            // 2.
            performanceInfo.performanceScore =
                    Math.round((freeRatioLevel + memAvailableRatioLevel) / 2f);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return performanceInfo;
    }

    @Deprecated
    public DeviceScore getDeviceScore() {
        if (appContext == null) {
            return new DeviceScore();
        }
        // The first call fills overallScore and the unweighted finalScore. Each getter runs only
        // for an object that is still null, so cached data is reused.
        if (deviceScore == null) {
            deviceScore = new DeviceScore();

            if (performanceInfo == null) {
                getPerformanceInfo();
            }

            if (profileInfo == null) {
                getProfileInfo();
            }

            if (hardwareInfo == null) {
                getHardwareInfo();
            }
            // For example, cpuBucket 1, memoryLevel 2 and cpuLevel 0 give (0.9 + 3.0 + 0) / 3 =
            // 1.3, which rounds to 1.
            deviceScore.overallScore =
                    Math.round((0.9f * performanceInfo.cpuBucket + 1.5f * profileInfo.memoryLevel + 0.6f * hardwareInfo.cpuLevel) / 3);
            deviceScore.finalScore =
                    Math.round((performanceInfo.performanceScore + profileInfo.cpuLoadLevel) / 2f);
        } else {
            if (performanceInfo == null) {
                getPerformanceInfo();
            }
            if (profileInfo == null) {
                getProfileInfo();
            }
            if (hardwareInfo == null) {
                getHardwareInfo();
            }
            // Later calls use weights 0.8 and 1.2. For example, performanceScore 1 and
            // cpuLoadLevel 2 give (0.8 + 2.4) / 2 = 1.6, which rounds to 2.
            deviceScore.finalScore =
                    Math.round((0.8f * performanceInfo.performanceScore + 1.2f * profileInfo.cpuLoadLevel) / 2f);
        }
        return deviceScore;
    }

    public void setDeviceScore(int score) {
        Log.d("DeviceEvaluator", "setDeviceScore score =" + score);
        // Scores of zero or below are ignored. Otherwise the score is stored and the level is set
        // with thresholds 90 and 70, so 75 gives SCORE_LEVEL_MIDDLE.
        if (score > 0) {
            if (deviceScore == null) {
                getDeviceScore();
            }
            if (deviceScore != null) {
                deviceScore.score = score;
                if (score >= 90) {
                    deviceScore.level = SCORE_LEVEL_HIGH;
                } else if (score >= 70) {
                    deviceScore.level = SCORE_LEVEL_MIDDLE;
                } else {
                    deviceScore.level = SCORE_LEVEL_LOW;
                }
            }
        }
    }

    /**
     * An inner class, so each instance can reach the manager's cached objects and getters.
     */
    public class DeviceScore {
        public int overallScore;
        /**
         * 机型评分
         */
        public int score;
        /**
         * 机型等级
         * <p>
         * 0:高端
         * 1:中端
         * 2:低端
         */
        public int level = -1;
        /**
         * 机型性能分值
         */
        public int finalScore = -1;

        public DeviceScore() {
        }

        /**
         * Refreshes the profile's CPU load, then writes finalScore on the manager's cached
         * deviceScore rather than on this object, using the weighted formula with the existing
         * performanceInfo.
         */
        public DeviceScore refreshScore() {
            getProfileInfo();
            getHardwareInfo();
            deviceScore.finalScore =
                    Math.round((0.8f * performanceInfo.performanceScore + 1.2f * profileInfo.cpuLoadLevel) / 2f);
            return this;
        }

        /**
         * Maps the score to six levels from 0 to 5, separate from the level field. A score of 55
         * gives 4 here, while setDeviceScore stores 2. The default score of 0 gives 5.
         */
        public int getLevel() {
            if (score >= 90) {
                return 0;
            }
            if (score >= 70) {
                return 1;
            }
            if (score >= 65) {
                return 2;
            }
            if (score >= 61) {
                return 3;
            }
            if (score >= 50) {
                return 4;
            }
            return 5;
        }
    }

    /**
     * cpuBucket and performanceScore stay -1 until getPerformanceInfo has filled them.
     */
    public class PerformanceInfo {
        public long cpuTicks;
        public long cpuIdleTicks;

        public long memTotal;
        public long memAvailable;

        public long swapTotal;
        public long swapFree;

        public long appVirtualSize;
        public long appRss;
        public long appPss;

        public int cpuBucket = -1;
        public int performanceScore = -1;
    }

    /**
     * Level fields stay -1 until getProfileInfo computes them.
     */
    public class DeviceProfile {
        /**
         * CPU核数
         */
        public int cpuCores = 0;

        /**
         * CPU 最大频率
         */
        public float cpuFreq = 0;

        /**
         * CPU load
         */
        public float cpuLoad = -1;
        /**
         * CPU空闲时间
         */
        public float cpuIdleRatio = -1;

        /**
         * 总内存
         */
        public int totalMemory = -1;

        public int memoryLevel = -1;

        public int cpuLoadLevel = -1;
    }

    /**
     * These defaults are what getHardwareInfo returns when there is no context.
     */
    public class DeviceHardwareInfo {
        /**
         * 总运行内存
         */
        public float ramGb = 0;

        /**
         * 总核数
         */
        public int cpuCoreCount = 0;

        /**
         * CPU最大频率
         */
        public int maxCpuFreqMhz = 0;

        /**
         * CPU核心类型
         */
        public String cpuModel = "0";

        /**
         * CPU等级
         */
        public int cpuLevel = -1;
    }
}
