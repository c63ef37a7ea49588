/*
 * Builds locators that run one or more underlying position sources together and turn their
 * callbacks into a single outcome for each request. The locationPolicy config decides which
 * sources exist, and the requested mode picks how their answers are combined. The fast strategy
 * passes on the first success. The accurate strategy waits for every source, for a nearby pair of
 * readings, or for the timeout, and then merges what it has. Both strategies key each source's
 * callbacks by its index, use an atomic flag so only one outcome reaches listeners, and post a
 * main-looper timeout when a request starts.
 */
package me.ele.location;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import me.ele.location.exposed.LocationListener2;
import me.ele.location.exposed.LocationMode;

class LocatorFactory {

    /**
     * Comma-separated policy names, matched exactly and without trimming, so an entry such as "
     * amap" with a leading space does not enable anything.
     */
    private static final Set<String> enabledPolicies = new HashSet<>(Arrays.asList(LocationConfig.locationPolicy.split(",")));

    /**
     * Shared placeholder that ignores every call and never reports a result. removeListener
     * answers -1 instead of a remaining count.
     */
    private static Locator noOpLocator = new Locator() {
        @Override
        public void start() {
        }

        @Override
        public void addListener(LocationListener2 listener) {

        }

        @Override
        public int removeListener(LocationListener2 listener) {
            return -1;
        }

        @Override
        public void close() {

        }

        @Override
        public void cancel() {

        }
    };

    public static Locator getNoOpLocator() {
        return noOpLocator;
    }

    /**
     * Modes other than ACCURATE and FAST get the no-op locator. A null mode throws
     * NullPointerException when the switch runs.
     */
    public static Locator createLocator(final long timeoutMillis, LocationMode locationMode) {
        Locator locator;
        switch (locationMode) {
            case ACCURATE:
                locator = newAccuracyLocator(timeoutMillis, createDefaultLocators());
                break;
            case FAST:
                locator = newFastLocator(timeoutMillis, createDefaultLocators());
                break;
            default:
                locator = getNoOpLocator();
                break;
        }
        return locator;
    }

    /**
     * The result always has at least one element. If no policy matches, the config error is logged
     * and reported and the no-op locator is added. Wrapped in FastLocator, that placeholder never
     * calls back, so each request ends through the timeout as a failure.
     */
    private static Locator[] createDefaultLocators() {
        List<Locator> locators = new ArrayList<>();

        if (enabledPolicies.contains("amap")) {
            locators.add(new AmapLocator());
        }

        if (locators.size() == 0) {
            // error config
            IllegalStateException e = new IllegalStateException("online config is error: " + LocationConfig.locationPolicy);
            LocationLog.logError(e);
            LocationTracker.reportException(e);

            locators.add(getNoOpLocator());
        }

        // The list is never empty here, so toArray returns a new array sized to the list.
        return locators.toArray(new Locator[1]);
    }

    /**
     * Null entries and repeated references are dropped first. If nothing remains, the caller gets
     * the no-op locator rather than a wrapper around zero sources.
     */
    public static Locator newFastLocator(long timeoutMillis, Locator... locators) {
        List<Locator> nonNullLocators = nonNullLocators(locators);
        if (nonNullLocators.size() == 0) {
            return getNoOpLocator();
        } else {
            return new FastLocator(nonNullLocators, timeoutMillis);
        }
    }

    public static Locator newAccuracyLocator(long timeoutMillis, Locator... locators) {
        List<Locator> nonNullLocators = nonNullLocators(locators);
        if (nonNullLocators.size() == 0) {
            return getNoOpLocator();
        } else {
            return new AccuracyLocator(nonNullLocators, timeoutMillis);
        }
    }

    /**
     * A HashSet removes duplicates, so each source gets one listener and one array slot. Order is
     * not kept: (a, null, a) becomes [a].
     */
    private static List<Locator> nonNullLocators(Locator[] locators) {
        Set<Locator> candidates = new HashSet<>();
        for (Locator locator : locators) {
            if (locator != null) {
                candidates.add(locator);
            }
        }

        return new ArrayList<>(candidates);
    }


    /**
     * 最快定位
     */
    private static class FastLocator extends BaseLocator {

        // 基础设置
        private long timeoutMillis;
        /**
         * Guarded by this instance's monitor, because delivery can run on the main-looper timeout
         * or on a source's callback thread.
         */
        private Set<LocationListener2> listeners = new HashSet<>();
        private Collection<Locator> locators;

        // 过程量
        private String requestId;
        private long startTime;
        /**
         * One slot per source, filled as failures arrive. Slots of sources that never failed stay
         * null when the errors are merged.
         */
        private ELMLocationError[] errors;
        /**
         * Set by whichever of success, failure or timeout arrives first. It is also set by onStop,
         * so late callbacks are dropped.
         */
        private AtomicBoolean finished = new AtomicBoolean(false);

        // 定时，时间到表示定位失败。
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final Runnable timeoutTask = new Runnable() {
            @Override
            public void run() {
                deliverFailure();
            }
        };

        public FastLocator(Collection<Locator> locators, long timeoutMillis) {

            this.timeoutMillis = timeoutMillis;
            this.locators = locators;
            // Listeners are attached in the collection's iteration order, and the errors array
            // below is sized to the same count, so each captured index is a valid slot.
            startLocators();
            this.errors = new ELMLocationError[locators.size()];
        }

        private void startLocators() {
            int index = 0;
            for (Locator locator : locators) {
                locator.addListener(createLocatorListener(index++));
            }
        }

        private LocationListener2 createLocatorListener(final int index) {
            return new LocationListener2() {
                @Override
                public void onSuccess(ELMLocation location) {
                    // The true flag marks the timing of a single source's raw result. The final
                    // delivery reports the same location again with false.
                    LocationTracker.reportLocationTiming(location, true, startTime, requestId);
                    deliverSuccess(location);
                }

                @Override
                public void onFailure(ELMLocationError error) {
                    // A single source failing ends the whole request at once, even while other
                    // sources are still running.
                    errors[index] = error;
                    deliverFailure();
                }
            };
        }

        private void deliverSuccess(ELMLocation location) {
            LocationLog.log("fast locator => dealSuccess");
            // compareAndSet lets only one of these calls win: a success, a failure, or the
            // timeout.
            if (finished.compareAndSet(false, true)) {
                cancel();
                LocationTracker.reportLocationTiming(location, false, startTime, requestId);
                synchronized (FastLocator.this) {
                    for (LocationListener2 listener : listeners) {
                        listener.onSuccess(location);
                    }
                }
            }
        }

        private void deliverFailure() {
            LocationLog.log("fast locator => delFailure");
            if (finished.compareAndSet(false, true)) {
                cancel();
                // On timeout no source may have failed yet, so every slot passed to the merge can
                // be null.
                ELMLocationError error = LocationMerger.mergeErrors(errors);
                LocationTracker.reportErrorEvent(error, requestId);
                synchronized (FastLocator.this) {
                    for (LocationListener2 listener : listeners) {
                        listener.onFailure(error);
                    }
                }
            }
        }

        @Override
        protected void onLocate() {
            LocationLog.log("fast locator => onLocate");
            // just for record and debug
            startTime = System.currentTimeMillis();
            // A new id is made for each locate call, so timing and error reports from separate
            // requests can be told apart.
            requestId = UUID.randomUUID().toString();

            // The timeout is posted before the sources start, so one that never answers still ends
            // the request.
            handler.postDelayed(timeoutTask, timeoutMillis);
            for (Locator locator : locators) {
                locator.start();
            }
        }

        @Override
        protected void onAddListener(LocationListener2 listener) {
            LocationLog.log("fast locator => onAddListener");
            synchronized (FastLocator.this) {
                // Adding the same listener again is reported as a duplicate instead of registering
                // it twice.
                if (!listeners.contains(listener)) {
                    listeners.add(listener);
                    return;
                }
            }
            LocationTracker.reportDuplicateCallback();
        }

        @Override
        protected int onRemoveListener(LocationListener2 listener) {
            LocationLog.log("fast locator => onRemoveListener");
            synchronized (FastLocator.this) {
                listeners.remove(listener);
                // Returns how many listeners remain after the removal, counted while the lock is
                // still held.
                return listeners.size();
            }
        }

        @Override
        protected void onClose() {
            LocationLog.log("fast locator => onClose");
            for (Locator locator : locators) {
                locator.close();
            }
            synchronized (FastLocator.this) {
                listeners.clear();
            }
            // The wrapper cannot be started again after close, because locators is now null.
            this.locators = null;
        }

        @Override
        protected void onStop() {
            LocationLog.log("fast locator => onStop");
            finished.set(true);
            handler.removeCallbacks(timeoutTask);
            for (Locator locator : locators) {
                locator.cancel();
            }
        }
    }

    /**
     * 精确定位
     */
    private static class AccuracyLocator extends BaseLocator {

        private long timeoutMillis;
        private Set<LocationListener2> listeners = new HashSet<>();
        private Collection<Locator> locators;

        private String requestId;
        private long startTime;
        private ELMLocation[] results;
        private ELMLocationError[] errors;
        private AtomicBoolean finished = new AtomicBoolean(false);

        private final Handler handler = new Handler(Looper.getMainLooper());
        /**
         * On timeout, any results already collected are merged and delivered as a success. If
         * there are none, the gathered errors are delivered as a failure.
         */
        private final Runnable timeoutTask = new Runnable() {
            @Override
            public void run() {
                // 超时：有任一定位结果时合并回调，否则回调失败
                if (LocatorUtils.nonNullResults(results).length > 0) {
                    deliverSuccess();
                } else {
                    deliverFailure();
                }
            }
        };

        public AccuracyLocator(Collection<Locator> locators, long timeoutMillis) {
            this.timeoutMillis = timeoutMillis;
            this.locators = locators;
            startLocators(); // 依赖 locator

            // Indexed the same way as errors: slot i holds the latest result from the i-th source
            // in iteration order.
            results = new ELMLocation[locators.size()];
            errors = new ELMLocationError[locators.size()];
        }

        private void startLocators() {
            int index = 0;
            for (Locator locator : locators) {
                locator.addListener(createLocatorListener(index++));
            }
        }

        private LocationListener2 createLocatorListener(final int index) {
            return new LocationListener2() {
                @Override
                public void onSuccess(ELMLocation location) {
                    results[index] = location;
                    LocationTracker.reportLocationTiming(location, true, startTime, requestId);

                    // Delivers early when every source has answered, or when this reading is
                    // judged near another stored one. With a single source, its first success
                    // fills results, so it is delivered at once.
                    if (LocationMerger.allNonNull(results) || LocationMerger.hasNearby(location, index, results)) {
                        deliverSuccess();
                    }
                }

                @Override
                public void onFailure(ELMLocationError error) {
                    errors[index] = error;
                    // Any single failure ends the request through deliverFailure, even if other
                    // sources have already stored results.
                    deliverFailure();
                }
            };
        }


        @Override
        protected void onLocate() {
            LocationLog.log("accuracy locator => onLocate");
            // just for record and debug
            startTime = System.currentTimeMillis();
            requestId = UUID.randomUUID().toString();

            handler.postDelayed(timeoutTask, timeoutMillis);
            for (Locator locator : locators) {
                locator.start();
            }
        }

        @Override
        protected void onAddListener(LocationListener2 listener) {
            LocationLog.log("accuracy locator => onAddListener");
            synchronized (AccuracyLocator.this) {
                if (!listeners.contains(listener)) {
                    listeners.add(listener);
                    return;
                }
            }
            LocationTracker.reportDuplicateCallback();
        }

        @Override
        protected int onRemoveListener(LocationListener2 listener) {
            LocationLog.log("accuracy locator => onRemoveListener");
            synchronized (AccuracyLocator.this) {
                listeners.remove(listener);
                return listeners.size();
            }
        }

        private void deliverSuccess() {
            LocationLog.log("accuracy locator => dealSuccess");
            // Takes a local copy of the array reference, so later work uses the array as it was at
            // this moment even if onClose sets the field to null.
            ELMLocation[] results = this.results;
            if (finished.compareAndSet(false, true)) {
                cancel();
                // Only filled slots are merged. On the timeout path at least one is present,
                // because the timeout task checks for that first.
                ELMLocation result = LocationMerger.merge(LocatorUtils.nonNullResults(results));
                LocationTracker.reportLocationTiming(result, false, startTime, requestId);
                synchronized (AccuracyLocator.this) {
                    for (LocationListener2 listener : listeners) {
                        listener.onSuccess(result);
                    }
                }
            }
        }

        private void deliverFailure() {
            LocationLog.log("accuracy locator => dealFailure");
            if (finished.compareAndSet(false, true)) {
                cancel();

                ELMLocationError error = LocationMerger.mergeErrors(errors);
                LocationTracker.reportErrorEvent(error, requestId);
                synchronized (AccuracyLocator.this) {
                    for (LocationListener2 listener : listeners) {
                        listener.onFailure(error);
                    }
                }
            }
        }

        @Override
        protected void onClose() {
            LocationLog.log("accuracy locator => onClose");
            for (Locator locators : locators) {
                locators.close();
            }
            synchronized (AccuracyLocator.this) {
                listeners.clear();
            }

            // Clearing results and locators means this instance cannot be located again. onStop
            // checks locators for null for this reason.
            this.results = null;
            this.locators = null;
        }

        @Override
        protected void onStop() {
            LocationLog.log("accuracy locator => onStop");
            finished.set(true);
            handler.removeCallbacks(timeoutTask);
            // Guards the case where a stop happens after onClose has cleared locators.
            if (locators != null && !locators.isEmpty()) {
                for (Locator locator : locators) {
                    locator.cancel();
                }
            }
        }
    }
}
