/*
 * Formats the stack frame at a given depth of the current thread's trace as "at
 * Class.method(SimpleName:line)".
 */
package app.network;

public class CallerInfo {
    public static String callerAt(int level) {
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        String traceStr = "";
        // A depth at or past the end of the trace returns the empty string instead of throwing.
        if (level < elements.length) {
            StackTraceElement element = elements[level];
            String method = element.getMethodName();
            int line = element.getLineNumber();
            traceStr = "at " + element.getClassName() + "." + element.getMethodName() + "("
                    + element.getClassName().substring(element.getClassName().lastIndexOf(".") + 1)
                    + ":" + element.getLineNumber() + ")";
        }
        return traceStr;
    }
}
