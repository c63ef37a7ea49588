/*
 * BaseLogger that prefixes each message with a caller's stack frame, taken at a fixed depth.
 */
package app.network;

public class TracingLogger extends BaseLogger {
    public TracingLogger(String tag) {
        super(tag);
    }

    @Override
    void log(int level, String tag, String message, Throwable throwable) {
        // Depth 4 matches the fixed call path from a public logging method into this override;
        // adding a wrapper layer changes which frame is reported.
        int minLevel = 4;//caller stack level
        String caller = CallerInfo.callerAt(minLevel);
        // A null message logs just the caller frame.
        super.log(level, tag, message != null ? caller + " " + message : caller, throwable);
    }
}
