/*
 * Stream helpers that swallow I/O failures. They append one file's bytes or a string to a target,
 * and close Closeables or sockets while only printing any exception.
 */
package app.network;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.net.Socket;

public class IoUtils {

    /**
     * Copies source onto the end of target in 1 KB chunks. If target opens but source does not,
     * target may be created empty. A failed read or write returns quietly and can leave part of
     * source appended.
     */
    public static void appendFile(File target, File source) {
        BufferedOutputStream oos = null;
        BufferedInputStream bis = null;
        try {
            try {
                oos = new BufferedOutputStream(new FileOutputStream(target, true));
            } catch (FileNotFoundException e) {
                // A return inside the outer try still runs the finally block, which closes
                // whichever stream was opened.
                return;
            }
            try {
                bis = new BufferedInputStream(new FileInputStream(source));
            } catch (FileNotFoundException e) {
                return;
            }

            byte[] buffer = new byte[1024];
            int count;
            while ((count = bis.read(buffer)) != -1) {
                oos.write(buffer, 0, count);
            }
            oos.flush();
        } catch (IOException exception) {
            // Ignore the Exception
        } finally {
            closeQuietly(oos);
            closeQuietly(bis);
        }
    }

    public static void appendText(File target, String data) {
        FileWriter fw = null;
        try {
            // Append mode keeps existing content. FileWriter encodes with the platform default
            // charset.
            fw = new FileWriter(target, true);
            fw.write(data);
            fw.flush();
        } catch (IOException exception) {
            // Ignore the Exception
        } finally {
            closeQuietly(fw);
        }

    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                ignored.printStackTrace();
            }
        }
    }

    /**
     * Same behaviour as closeQuietly: null is ignored and an IOException is only printed.
     */
    public static void closeSilently(Closeable c) {
        if (c == null)
            return;
        try {
            c.close();
        } catch (IOException t) {
            t.printStackTrace();
        }
    }

    public static void closeSocket(Socket skt) {
        if (skt != null) {
            try {
                skt.close();
            } catch (IOException ignored) {
                ignored.printStackTrace();
            }
        }
    }
}
