/*
 * Reads a PNG-formatted stream one chunk at a time. The first readBlock call checks the eight-byte
 * signature. Each call then reads one record of length, type, data and CRC, verifies the CRC and
 * returns the record as a ChunkBlock, or returns null once the source is exhausted. close closes
 * the wrapped source.
 */
package me.ele.util;

import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.CRC32;

import okio.BufferedSource;
import okio.Okio;

public class MTPngReader implements Closeable {
    private static final long SIGNATURE = -8552249625308161526L;
    private boolean first = false;
    private BufferedSource source;

    public static class ChunkBlock {
        public byte[] data;
        public int type;

        public ChunkBlock(int type, byte[] data) {
            this.type = type;
            this.data = data;
        }
    }

    public MTPngReader(BufferedSource source) {
        this.source = source;
    }

    public MTPngReader(InputStream inputStream) {
        this(Okio.buffer(Okio.source(inputStream)));
    }

    public ChunkBlock readBlock() throws IOException {
        if (!this.first) {
            this.first = true;
            checkHeader();
        }
        if (this.source.exhausted()) {
            return null;
        }
        try {
            int length = this.source.readInt();
            // readInt is signed, so a length field above 0x7FFFFFFF reads as negative and is
            // rejected before any bytes are allocated.
            if (length < 0) {
                throw new IOException("Png chunk format is illegal, length: " + length);
            }
            int type = this.source.readInt();
            byte[] data = this.source.readByteArray((long) length);
            int crcExpect = this.source.readInt();
            CRC32 crc32Computed = new CRC32();
            // The CRC covers the four type bytes in big-endian order plus the data, but not the
            // length field.
            crc32Computed.update(new byte[]{(byte) (type >> 24), (byte) (type >> 16), (byte) (type >> 8), (byte) type});
            crc32Computed.update(data);
            // getValue holds the unsigned 32-bit CRC in a long, and casting it to int matches the
            // bits of the signed value from readInt.
            if (((int) crc32Computed.getValue()) == crcExpect) {
                return new ChunkBlock(type, data);
            }
            throw new IOException("CRC check failed, computed: 0x" + Integer.toHexString((int) crc32Computed.getValue()) + ", read: 0x" + Integer.toHexString(crcExpect));
        } catch (EOFException e) {
            throw new IOException("Png chunk format is illegal", e);
        }
    }

    private void checkHeader() throws IOException {
        long sig = this.source.readLong();
        if (sig != SIGNATURE) {
            throw new IOException("PNG header is expected, but is " + Long.toHexString(sig));
        }
    }

    @Override
    public void close() throws IOException {
        this.source.close();
    }
}
