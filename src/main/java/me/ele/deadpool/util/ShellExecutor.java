/*
 * Starts a process for a command line and gives the callback a buffered source over the process's
 * standard output. Afterwards the source is closed and the process destroyed, whether or not the
 * callback succeeded.
 */
package me.ele.deadpool.util;

import java.io.IOException;

import okio.BufferedSource;
import okio.Okio;

/**
 * Runs a shell command and hands its standard output to a callback.
 */
public final class ShellExecutor {

    private ShellExecutor() {
    }

    public static void exec(String command, BufferedExecCallback callback) {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(command);
            BufferedSource source = Okio.buffer(Okio.source(process.getInputStream()));
            try {
                // The callback must read what it needs before returning, because the source is
                // closed right after. An IOException it throws is passed to o__0000.
                callback.onSource(source);
            } finally {
                source.close();
            }
        } catch (IOException e) {
            callback.o__0000(e);
        } finally {
            // process is still null when exec itself threw, so there is nothing to destroy.
            if (process != null) {
                process.destroy();
            }
        }
    }

    public abstract static class BufferedExecCallback {
        public abstract void onSource(BufferedSource buf) throws IOException;

        public abstract void o__0000(IOException e);
    }
}
