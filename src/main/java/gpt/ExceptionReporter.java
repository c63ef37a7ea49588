package gpt;

/**
 * Reports a caught exception the way ExceptionLogger logs it.
 */
public final class ExceptionReporter {

    private ExceptionReporter() {
    }

    public static void report(Throwable e) {
        ExceptionLogger.log(e);
    }
}
