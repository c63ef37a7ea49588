/*
 * Keeps a bounded log of the container's steps and a map of session values. Every Reporter method,
 * startSession and endSession go through add, which picks logcat's error or debug level, writes
 * the line and appends it to the in-memory list, dropping the oldest entry past 200. The put-style
 * calls and startSession keep values in a separate session map that is not added to the lines.
 * ENTRIES and SESSION each use their own lock, and entries() returns a copy taken under it.
 */
package com.taobao.windmill.analyzer;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Log of the container's steps (launch stages, API calls, errors) for analysis. Its callers reach
 * the one log under several names (LOGGER, INSTANCE, reporter, logger, Tracker, EventLogger,
 * Monitor, instance) and call it with several argument lists; every entry is written to logcat and
 * the latest ones are kept in memory with the current session's tags and extras.
 */
public final class AnalyzerReporter {

    private static final String TAG = "WMLAnalyzer";
    /**
     * Size limit of ENTRIES: the 201st line pushes out the first.
     */
    private static final int KEPT = 200;
    /**
     * Process-wide counter that keeps two ids made in the same millisecond apart.
     */
    private static final AtomicLong SEQUENCE = new AtomicLong();
    private static final LinkedList<String> ENTRIES = new LinkedList<>();
    private static final Map<String, Object> SESSION = new HashMap<>();

    /** The log under its callers' names. */
    public static final Reporter LOGGER = new Reporter();
    /**
     * Every alias is the same Reporter object, so entries logged under any name land in one list.
     */
    public static final Reporter INSTANCE = LOGGER;
    public static final Reporter instance = LOGGER;
    public static final Reporter reporter = LOGGER;
    public static final Reporter logger = LOGGER;
    public static final Reporter Tracker = LOGGER;
    public static final Reporter EventLogger = LOGGER;
    public static final Reporter Monitor = LOGGER;

    private AnalyzerReporter() {
    }

    public static final class Reporter {
        /**
         * Each method only chooses the kind word that starts the line: the step variants all write
         * "step", and logWithError, recordError and reportError all write "error".
         */
        public void log(Object... args) { add("log", args); }
        public void logMessage(Object... args) { add("message", args); }
        public void logEvent(Object... args) { add("event", args); }
        public void logData(Object... args) { add("data", args); }
        public void logStep(Object... args) { add("step", args); }
        public void logStepEvent(Object... args) { add("step", args); }
        public void logStepDetail(Object... args) { add("step", args); }
        public void logStepDetailSampled(Object... args) { add("step", args); }
        public void traceStep(Object... args) { add("step", args); }
        public void logFinish(Object... args) { add("finish", args); }
        public void logWithError(Object... args) { add("error", args); }
        public void record(Object... args) { add("record", args); }
        public void recordError(Object... args) { add("error", args); }
        public void report(Object... args) { add("report", args); }
        public void reportError(Object... args) { add("error", args); }
    }

    /** A new id for a request or page of the named page. */
    public static String createUniqueId(String pageName) {
        // A null name becomes "page"; "home" at time 1000 with the fifth id gives "home_1000_5".
        return (pageName == null ? "page" : pageName) + "_" + System.currentTimeMillis() + "_" + SEQUENCE.incrementAndGet();
    }

    public static String generateRequestId(String pageName) {
        return createUniqueId(pageName);
    }

    public static void startSession(Object... args) {
        synchronized (SESSION) {
            // Clearing first drops the previous session's values before the new arguments are
            // stored under "session".
            SESSION.clear();
            SESSION.put("session", Arrays.toString(args));
        }
        add("session-start", args);
    }

    public static void endSession(Object... args) {
        // The end line is written first, and the session values are dropped afterwards.
        add("session-end", args);
        synchronized (SESSION) {
            SESSION.clear();
        }
    }

    public static void bindInstance(Object... args) { put("instance", args); }
    public static void updateInfo(Object... args) { put("info", args); }
    public static void putExtra(Object... args) { put("extra", args); }
    public static void addTags(Object... args) { put("tags", args); }

    /** The kept entries, oldest first. */
    public static List<String> entries() {
        synchronized (ENTRIES) {
            return new ArrayList<>(ENTRIES);
        }
    }

    private static void put(String key, Object[] args) {
        synchronized (SESSION) {
            // One argument is stored as it is and several as a list, so addTags("a", "b") stores
            // [a, b] under "tags". No arguments store an empty list, and each call replaces the
            // earlier value of its key.
            SESSION.put(key, args.length == 1 ? args[0] : Arrays.asList(args));
        }
    }

    private static void add(String kind, Object[] args) {
        boolean error = false;
        for (Object arg : args) {
            // Only top-level arguments are checked: LogStatus.ERROR or any Throwable sends the
            // line to logcat at error level, otherwise debug.
            if (arg == LogStatus.ERROR || arg instanceof Throwable) {
                error = true;
            }
        }
        // deepToString also prints nested arrays; kind "step" with "launch" and 12 gives "step
        // [launch, 12]".
        String line = kind + " " + Arrays.deepToString(args);
        if (error) {
            Log.e(TAG, line);
        } else {
            Log.d(TAG, line);
        }
        synchronized (ENTRIES) {
            ENTRIES.addLast(line);
            // At most one entry is removed per add, which holds the size at KEPT once the list is
            // full.
            if (ENTRIES.size() > KEPT) {
                ENTRIES.removeFirst();
            }
        }
    }
}
