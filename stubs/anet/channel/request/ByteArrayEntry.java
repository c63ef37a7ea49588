package anet.channel.request;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Stand-in for the request body of the Alibaba network SDK (anet.channel.request), which no
 * registry serves: a slice of a byte array with its content type. writeTo writes the bytes of the
 * slice that the array holds.
 */
public class ByteArrayEntry {

    private final byte[] data;
    private final int offset;
    private final int length;
    private String contentType;

    public ByteArrayEntry(byte[] data) {
        this(data, 0, data.length);
    }

    public ByteArrayEntry(byte[] data, int offset, int length) {
        this.data = data;
        this.offset = offset;
        this.length = length;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    /** Returns how many bytes were written. */
    public int writeTo(OutputStream out) throws IOException {
        int count = Math.max(0, Math.min(length, data.length - offset));
        out.write(data, offset, count);
        return count;
    }
}
