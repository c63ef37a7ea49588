/*
 * Logger that discards every message and every appender while still storing its level, so getLevel
 * reports what was set. The registry hands it out for filtered tags, so callers can log without
 * checking whether their tag is filtered.
 */
package app.network;

public class NoOpLogger implements Logger {
    /**
     * Kept only so setLevel and getLevel stay consistent; it affects no output.
     */
    private int level;

    @Override
    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public int getLevel() {
        return level;
    }

    @Override
    public void addAppender(LogAppender appender) {
    }

    @Override
    public void debug(String message) {
    }

    @Override
    public void log(String message) {
    }

    @Override
    public void debug(String message, Throwable throwable) {

    }

    @Override
    public void verbose(String message) {

    }

    @Override
    public void verbose(String message, Throwable throwable) {

    }

    @Override
    public void info(String message) {

    }

    @Override
    public void info(String message, Throwable throwable) {

    }

    @Override
    public void warn(String message) {

    }

    @Override
    public void warn(String message, Throwable throwable) {

    }

    @Override
    public void error(String message) {

    }

    @Override
    public void error(String message, Throwable throwable) {

    }

    @Override
    public void wtf(String message) {

    }

    @Override
    public void wtf(String message, Throwable throwable) {

    }
}
