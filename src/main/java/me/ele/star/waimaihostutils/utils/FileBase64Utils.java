/*
 * Converts between files, byte arrays and Base64 text using Android's Base64 codec.
 * encodeFileBase64 reads a whole file into memory through readFileBytes and then encodes it.
 * saveBase64File decodes the text and hands the bytes to writeFile. Both file helpers copy data in
 * BUFFER_SIZE chunks. decodeBase64Text handles text and returns null for null or empty input
 * instead of decoding it. Each static method first forwards to a registered replacement
 * implementation when one is present.
 */
package me.ele.star.waimaihostutils.utils;

import android.util.Base64;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

public class FileBase64Utils {

    /**
     * Chunk size in bytes for both copy loops; a 2500-byte file is read as 1024, 1024 and then 452
     * bytes.
     */
    public static final int BUFFER_SIZE = 1024;

    public FileBase64Utils() {
        InstantFixClassMap.get(3520, 22658);
    }

    /**
     * Decodes the string's bytes in the platform default charset; malformed Base64 makes
     * Base64.decode throw IllegalArgumentException to the caller.
     */
    public static byte[] decodeBase64(String base64Code) throws Exception {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3520, 22659);
        return incrementalChange != null ? (byte[]) incrementalChange._access$dispatch(22659,
                base64Code) : Base64.decode(base64Code.getBytes(), Base64.DEFAULT);
    }

    /**
     * Base64.DEFAULT wraps the output in lines of 76 characters and ends it with a newline; use
     * the flags overload, for example with Base64.NO_WRAP, to get a single line.
     */
    public static String encodeBase64(byte[] data) throws Exception {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3520, 22660);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(22660,
                new Object[] {data}) : new String(Base64.encode(data, Base64.DEFAULT));
    }

    public static String encodeBase64(byte[] data, int flags) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3520, 22661);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(22661, data,
                new Integer(flags)) : new String(Base64.encode(data, flags));
    }

    /**
     * The whole file is loaded before encoding, so memory use grows with file size, and a missing
     * file is encoded as zero bytes rather than raising an error.
     */
    public static String encodeFileBase64(String filePath) throws Exception {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3520, 22662);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(22662,
                filePath) : encodeBase64(readFileBytes(filePath));
    }

    /**
     * Decoding happens before any file is touched, so invalid Base64 throws without creating or
     * truncating the target file.
     */
    public static void saveBase64File(String filePath, String fileBase64) throws Exception {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3520, 22663);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(22663, filePath, fileBase64);
        } else {
            writeFile(decodeBase64(fileBase64), filePath);
        }
    }

    public static byte[] readFileBytes(String filePath) throws Exception {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3520, 22664);
        if (incrementalChange != null) {
            return (byte[]) incrementalChange._access$dispatch(22664, filePath);
        } else {
            // Stays empty when the file does not exist, so callers get a zero-length array instead
            // of an exception.
            byte input[] = new byte[0];
            File file = new File(filePath);

            if (file.exists()) {
                FileInputStream ins = new FileInputStream(file);
                ByteArrayOutputStream baous = new ByteArrayOutputStream(2048);
                try {
                byte b[] = new byte[BUFFER_SIZE];
                int n;
                while ((n = ins.read(b)) != -1) {
                    baous.write(b, 0, n);
                    baous.flush();
                }
                baous.close();
                } finally {
                    // Closing in finally releases the file handle even if a read fails partway
                    // through.
                    ins.close();
                }

                // The buffer is read after close, which is allowed for ByteArrayOutputStream and
                // keeps all written bytes.
                input = baous.toByteArray();
            }
            return input;
        }
    }

    public static void writeFile(byte[] bytes, String filePath) throws Exception {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3520, 22665);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(22665, bytes, filePath);
        } else {
            InputStream sbs = new ByteArrayInputStream(bytes);

            File file = new File(filePath);

            // Missing parent folders are created first so the output stream can open the file.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }

            // An existing file is not an error here; FileOutputStream then truncates it and
            // overwrites its content.
            file.createNewFile();

            OutputStream os = new FileOutputStream(file);
            try {
            byte[] b = new byte[BUFFER_SIZE];
            int n;
            while ((n = sbs.read(b)) != -1) {
                os.write(b, 0, n);
                os.flush();
            }
            } finally {
                // Closing in finally releases the file even when a write fails; the in-memory
                // source needs no such guard.
                os.close();
            }
            sbs.close();
        }
    }

    /**
     * Unlike decodeBase64, this reads the input as UTF-8 and builds a UTF-8 string, so "aGk="
     * gives "hi". Null or empty input returns null, and so does the charset failure path.
     */
    public static String decodeBase64Text(String inputStr) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3520, 22666);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(22666, inputStr);
        } else if (inputStr == null || inputStr.length() == 0) {
            return null;
        } else {
            try {
                byte[] decode = inputStr.getBytes("UTF-8");
                decode = Base64.decode(decode, 0, decode.length, Base64.DEFAULT);
                return new String(decode, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return null;
        }

    }
}
