/*
 * Wraps a ByteBuffer and decodes the bytes between its position and limit as UTF-8 text on the
 * first toString call, caching the result for later calls. hashCode and equals defer to the
 * wrapped buffer. weight holds the last access time in milliseconds, set by the constructor and
 * refreshed by each access call.
 */
package org.android.spdy;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

class ByteBufferAndString {

    public long weight = 0;
    private ByteBuffer buffer;
    private String str;
    int locations;

    public ByteBufferAndString(ByteBuffer buffer) {
        this.buffer = buffer;
        this.str = null;
        this.locations = -1;
        access();
    }

    @Override
    public String toString() {
        if (str == null) {
            synchronized (this) {
                if (str == null) {
                    int len = buffer.limit() - buffer.position();
                    try {
                        // array() needs a buffer with an accessible backing array, so direct or
                        // read-only buffers throw here.
                        str = new String(buffer.array(), buffer.position(), len, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }
            }
        }

        return str;
    }

    public void access() {
        weight = System.currentTimeMillis();
    }

    @Override
    public int hashCode() {
        return buffer.hashCode();
    }

    public boolean equals(ByteBuffer o) {
        return buffer.equals(o);
    }
}
