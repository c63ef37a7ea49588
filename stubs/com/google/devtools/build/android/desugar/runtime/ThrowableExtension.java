package com.google.devtools.build.android.desugar.runtime;

/**
 * Stand-in for the desugar runtime class that the build tool puts into an app compiled for old
 * Android versions: the code calls it to print a stack trace.
 */
public final class ThrowableExtension {

    private ThrowableExtension() {
    }

    public static void printStackTrace(Throwable throwable) {
        if (throwable != null) {
            throwable.printStackTrace();
        }
    }

    public static void printStackTrace(Throwable throwable, java.io.PrintWriter writer) {
        if (throwable != null) {
            throwable.printStackTrace(writer);
        }
    }
}
