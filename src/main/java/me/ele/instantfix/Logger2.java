/*
 * Static logging facade that forwards every call to one replaceable Logger. The default
 * implementation writes to android.util.Log only while InstantFix.isDebugMode() is true. The mode
 * is checked on each call, so toggling it takes effect at once, and setLogger can route all later
 * calls elsewhere.
 */
package me.ele.instantfix;

import android.util.Log;

public class Logger2 {

    /**
     * Default sink. It gates each level on the debug mode, so release builds stay silent unless a
     * different Logger is installed.
     */
    private static Logger DEFAULT_LOGGER = new Logger() {
        @Override
        public void verbose(String tag, String msg) {
            if (InstantFix.isDebugMode()) {
                Log.v(tag, msg);
            }
        }

        @Override
        public void verbose(String tag, String msg, Throwable tr) {
            if (InstantFix.isDebugMode()) {
                Log.v(tag, msg, tr);
            }
        }

        @Override
        public void debug(String tag, String msg) {
            if (InstantFix.isDebugMode()) {
                Log.d(tag, msg);
            }
        }

        @Override
        public void debug(String tag, String msg, Throwable tr) {
            if (InstantFix.isDebugMode()) {
                Log.d(tag, msg, tr);
            }
        }

        @Override
        public void info(String tag, String msg) {
            if (InstantFix.isDebugMode()) {
                Log.i(tag, msg);
            }
        }

        @Override
        public void info(String tag, String msg, Throwable tr) {
            if (InstantFix.isDebugMode()) {
                Log.i(tag, msg, tr);
            }
        }

        @Override
        public void warn(String tag, String msg) {
            if (InstantFix.isDebugMode()) {
                Log.w(tag, msg);
            }
        }

        @Override
        public void warn(String tag, String msg, Throwable tr) {
            if (InstantFix.isDebugMode()) {
                Log.w(tag, msg, tr);
            }
        }

        @Override
        public void verbose(String tag, Throwable tr) {
            if (InstantFix.isDebugMode()) {
                Log.w(tag, tr);
            }
        }

        @Override
        public void error(String tag, String msg) {
            if (InstantFix.isDebugMode()) {
                Log.e(tag, msg);
            }
        }

        @Override
        public void error(String tag, String msg, Throwable tr) {
            if (InstantFix.isDebugMode()) {
                Log.e(tag, msg, tr);
            }
        }
    };
    /**
     * Every static method reads this field at call time, so a swap through setLogger affects all
     * later calls.
     */
    private static Logger logger = DEFAULT_LOGGER;

    /**
     * A null argument is ignored, so the logger field can never become null and the forwarding
     * methods cannot throw NullPointerException.
     */
    public static void setLogger(Logger logger) {
        if (logger != null) {
            Logger2.logger = logger;
        }
    }


    /**
     * The static methods below each forward to the same-named level on the current logger with
     * their arguments unchanged.
     */
    public static void verbose(String tag, String msg) {
        logger.verbose(tag, msg);
    }

    public static void verbose(String tag, String msg, Throwable tr) {
        logger.verbose(tag, msg, tr);
    }

    public static void warn(String tag, Throwable tr) {
        logger.verbose(tag, tr);
    }

    public static void debug(String tag, String msg) {
        logger.debug(tag, msg);
    }

    public static void debug(String tag, String msg, Throwable tr) {
        logger.debug(tag, msg, tr);
    }

    public static void info(String tag, String msg) {
        logger.info(tag, msg);
    }

    public static void info(String tag, String msg, Throwable tr) {
        logger.info(tag, msg, tr);
    }

    public static void warn(String tag, String msg) {
        logger.warn(tag, msg);
    }

    public static void warn(String tag, String msg, Throwable tr) {
        logger.warn(tag, msg, tr);
    }

    public static void error(String tag, String msg) {
        logger.error(tag, msg);
    }

    public static void error(String tag, String msg, Throwable tr) {
        logger.error(tag, msg, tr);
    }

}
