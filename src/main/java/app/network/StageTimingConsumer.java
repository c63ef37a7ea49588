/*
 * Times each stage of a request's chain from its start and end events and keeps the results by
 * stage name in a concurrent map. describeStage maps the stage class, plus whether the event is
 * primary, to a name and source type, and events for any other class are ignored. A finished stage
 * with a known source tags the request's statistics, and decode events are also reported to the
 * StatisticsSink. A non-primary, unfinished end of the memory stage additionally emits a
 * ResultEvent to the consumer, either directly or through a scheduled task.
 */
package app.network;

import com.taobao.phenix.request.ImageStatistics;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StageTimingConsumer implements RequestListener<com.taobao.phenix.request.b> {
    private final com.taobao.phenix.request.b request;
    private final ResultConsumer<ResultEvent> consumer;
    /**
     * While a stage runs its value is the negated start time; after its end it holds the duration
     * in milliseconds, and getStartTimes exposes this live map.
     */
    private Map<String, Long> startTimes = new ConcurrentHashMap<>();
    private final StatisticsSink statistics;
    private com.taobao.rxm.schedule.g workerScheduler;
    private com.taobao.rxm.schedule.j scheduler;

    public StageTimingConsumer(com.taobao.phenix.request.b request, ResultConsumer<ResultEvent> consumer, StatisticsSink statistics) {
        this.consumer = consumer;
        this.request = request;
        this.statistics = statistics;
    }

    public void setScheduler(com.taobao.rxm.schedule.j scheduler) {
        this.scheduler = scheduler;
    }

    /**
     * One class can give two names: the network stage is "download" when primary and "connect"
     * otherwise, and BitmapProcessor is "bitmapProcess" with FROM_UNKNOWN or "scaleTime" with
     * FROM_LARGE_SCALE. Any class not listed gives null.
     */
    private StageInfo describeStage(Class node, boolean isPrimary) {
        if (node == com.taobao.phenix.cache.memory.d.class) {
            return new StageInfo("memoryLookup", ImageStatistics.FromType.FROM_MEMORY_CACHE);
        } else if (node == com.taobao.phenix.loader.file.c.class) {
            return new StageInfo("localFile", ImageStatistics.FromType.FROM_LOCAL_FILE);
        } else if (node == com.taobao.phenix.cache.disk.c.class) {
            return new StageInfo("cacheLookup", ImageStatistics.FromType.FROM_DISK_CACHE);
        } else if (node == com.taobao.phenix.loader.network.c.class) {
            return new StageInfo(isPrimary ? "download" : "connect", ImageStatistics.FromType.FROM_NETWORK);
        } else if (node == BitmapProcessor.class) {
            return new StageInfo(isPrimary ? "bitmapProcess" : "scaleTime",
                    isPrimary ? ImageStatistics.FromType.FROM_UNKNOWN : ImageStatistics.FromType.FROM_LARGE_SCALE);
        } else if (node == com.taobao.phenix.decode.a.class) {
            return new StageInfo("decode", ImageStatistics.FromType.FROM_UNKNOWN);
        }

        return null;
    }

    @Override
    public void onStageStart(com.taobao.phenix.request.b request, Class node, boolean isPrimary, boolean isFinished) {
        // Primary starts are timed only when already finished, while non-primary starts always go
        // on.
        if (isPrimary && !isFinished) {
            return;
        }

        StageInfo stageInfo = describeStage(node, isPrimary);
        if (stageInfo == null || stageInfo.name == null) return;
        // the negated start time is stored here; onStageEnd turns it into a duration
        startTimes.put(stageInfo.name, 0 - System.currentTimeMillis());

        if (statistics != null && node == com.taobao.phenix.decode.a.class) {
            statistics.onDecodeStart(request.F(), request.o());
        }
    }

    @Override
    public void onStageEnd(com.taobao.phenix.request.b request, Class node, boolean isPrimary, boolean isFinished, boolean isSuccess) {
        long current = System.currentTimeMillis();
        // This runs before the isPrimary && !isSuccess return, and it only acts on non-primary
        // events, so a failed non-primary stage still reaches the consumer.
        scheduleConsumerCallback(node, isPrimary, isFinished);
        if (isPrimary && !isSuccess) return;

        StageInfo stageInfo = describeStage(node, isPrimary);
        if (stageInfo == null || stageInfo.name == null) return;

        Long stamp = startTimes.get(stageInfo.name);
        // Example: a start at 1000 was stored as -1000; an end at 1250 stores 1250 + (-1000) =
        // 250. A value already converted is non-negative, so a second end keeps the first
        // duration, and an end with no recorded start stores nothing.
        if (stamp != null && stamp < 0)
            startTimes.put(stageInfo.name, current + stamp);

        // The source is recorded only on finished events and never as FROM_UNKNOWN, so decode and
        // primary bitmapProcess events never change it.
        if (isFinished) {
            if (stageInfo.fromType != ImageStatistics.FromType.FROM_UNKNOWN)
                this.request.b().a(stageInfo.fromType);
        }

        if (statistics != null && node == com.taobao.phenix.decode.a.class) {
            statistics.onDecodeEnd(request.F(), request.o());
        }
    }

    private void scheduleConsumerCallback(Class node, boolean isPrimary, boolean isFinished) {
        // Only a non-primary, unfinished end of the memory stage produces an event.
        if (consumer == null || isPrimary || isFinished) return;
        if (node != com.taobao.phenix.cache.memory.d.class) return;

        // The event is scheduled when a scheduler is set and either scheduler.b() or tcommon d.b()
        // is false; otherwise the consumer is called on the current thread, and that direct event
        // carries no request detail.
        if (scheduler != null && (!scheduler.b() || !com.taobao.tcommon.core.d.b())) {
            // The task is created on first use and reused for every later schedule; its event
            // reads the request field when it runs.
            if (workerScheduler == null) {
                workerScheduler = new com.taobao.rxm.schedule.g(3, null, null) {
                    @Override
                    public void a(Task task, com.taobao.rxm.schedule.f schedulePolicy) {
                        ResultEvent event = new ResultEvent(request.l());
                        event.setRequestDetail(request.o());
                        consumer.onHappen(event);
                    }
                };
            }
            scheduler.a(workerScheduler);
        } else {
            consumer.onHappen(new ResultEvent(request.l()));
        }
    }

    public Map<String, Long> getStartTimes() {
        return startTimes;
    }

    /**
     * Pairs a stage name, which is the key in startTimes, with the source type recorded when that
     * stage finishes.
     */
    public static class StageInfo {
        public String name;
        public ImageStatistics.FromType fromType;

        public StageInfo(String name, ImageStatistics.FromType fromType) {
            this.name = name;
            this.fromType = fromType;
        }
    }
}
