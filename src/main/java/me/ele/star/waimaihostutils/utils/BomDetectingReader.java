/*
 * Wraps a byte stream as a character Reader whose charset is chosen from a byte-order mark at the
 * start of the stream, falling back to a caller-supplied encoding. Detection runs lazily on the
 * first read or close. detectEncoding peeks up to four bytes through a pushback stream and pushes
 * back whatever is not part of a mark. It then builds the InputStreamReader that every later read
 * and close delegate to. Until that first call, getEncoding returns null.
 */
package me.ele.star.waimaihostutils.utils;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PushbackInputStream;
import java.io.Reader;

public class BomDetectingReader extends Reader {

    /**
     * The longest mark checked is four bytes (UTF-32), so both the pushback buffer and the peek
     * array use this size.
     */
    public static final int BOM_LENGTH = 4;

    public PushbackInputStream pushbackStream;
    /**
     * Null until detectEncoding runs; a non-null value is what marks detection as done.
     */
    public InputStreamReader reader = null;
    /**
     * May be null, in which case the reader is built without a charset and uses the platform
     * default.
     */
    public String defaultEncoding;

    public BomDetectingReader(InputStream inputStream, String defaultEncoding) {
        InstantFixClassMap.get(3568, 23165);
        this.pushbackStream = new PushbackInputStream(inputStream, BOM_LENGTH);
        this.defaultEncoding = defaultEncoding;
    }

    public String getDefaultEncoding() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3568, 23166);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(23166, this)
                : defaultEncoding;
    }

    public String getEncoding() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3568, 23167);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(23167, this);
        }
        if (reader == null) {
            return null;
        } else {
            return reader.getEncoding();
        }
    }

    public void detectEncoding() throws IOException {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3568, 23168);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(23168, this);
            return;
        }
        // Detection happens once; later calls keep the reader already built.
        if (reader != null)
            return;
        byte bom[] = new byte[BOM_LENGTH];
        String encoding;
        int unread;
        // n counts the bytes actually read, which may be fewer than four; slots not filled stay
        // zero.
        int n = pushbackStream.read(bom, 0, bom.length);
        // UTF-32 marks are tested before UTF-16 because the UTF-32LE mark FF FE 00 00 begins with
        // the UTF-16LE mark FF FE.
        if (bom[0] == 0x00 && bom[1] == 0x00 && bom[2] == (byte) 0xFE && bom[3] == (byte) 0xFF) {
            encoding = "UTF-32BE";
            unread = n - 4;
        } else if (bom[0] == (byte) 0xFF && bom[1] == (byte) 0xFE && bom[2] == 0x00 && bom[3] == 0x00) {
            encoding = "UTF-32LE";
            unread = n - 4;
        } else if (bom[0] == (byte) 0xEF && bom[1] == (byte) 0xBB && bom[2] == (byte) 0xBF) {
            encoding = "UTF-8";
            unread = n - 3;
        } else if (bom[0] == (byte) 0xFE && bom[1] == (byte) 0xFF) {
            encoding = "UTF-16BE";
            unread = n - 2;
        } else if (bom[0] == (byte) 0xFF && bom[1] == (byte) 0xFE) {
            encoding = "UTF-16LE";
            unread = n - 2;
        } else {
            // With no mark, every byte read is content, so all n go back to the stream; on an
            // empty stream n is -1 and nothing is pushed back.
            encoding = defaultEncoding;
            unread = n;
        }
        // Pushes back only the bytes after the mark. For a UTF-8 mark with n = 4, unread = 1 and
        // bom[3] is returned, so the first content byte is not lost.
        if (unread > 0)
            pushbackStream.unread(bom, (n - unread), unread);
        if (encoding == null)
            reader = new InputStreamReader(pushbackStream);
        else
            reader = new InputStreamReader(pushbackStream, encoding);
    }

    @Override
    public void close() throws IOException {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3568, 23169);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(23169, this);
            return;
        }
        // Runs detection first so that reader is non-null even when nothing was ever read.
        detectEncoding();
        reader.close();
    }

    @Override
    public int read(char[] cbuf, int off, int len) throws IOException {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3568, 23170);
        if (incrementalChange != null) {
            return ((Number) incrementalChange._access$dispatch(23170, this, cbuf, new Integer(off),
                    new Integer(len))).intValue();
        } else {
            detectEncoding();
            return reader.read(cbuf, off, len);
        }
    }
}
