/*
 * Logging contract with verbose, debug, info, warn and error levels, each taking a tag and message
 * with an optional throwable; verbose also accepts a throwable without a message.
 */
package me.ele.instantfix;

public interface Logger {

  void verbose(final String tag, final String msg);

  void verbose(final String tag, final String msg, final Throwable tr);

  void verbose(final String tag, final Throwable tr);

  void debug(final String tag, final String msg);

  void debug(final String tag, final String msg, final Throwable tr);

  void info(final String tag, final String msg);

  void info(final String tag, final String msg, final Throwable tr);

  void warn(final String tag, final String msg);

  void warn(final String tag, final String msg, final Throwable tr);

  void error(final String tag, final String msg);

  void error(final String tag, final String msg, final Throwable tr);
}
