/*
 * Splits a byte stream into TacoPacket objects, each a 20-byte header of five big-endian ints
 * (seq, version, type, cmd, body length) followed by that many body bytes. decode hands each
 * finished packet of one chunk to the callback. A header or body cut off at the chunk's end stays
 * in the header and body buffers, and the next decode call completes it, so chunks must arrive in
 * stream order.
 */
package app.network;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;

import me.ele.sdk.taco.socket.TacoPacket;

class TacoPacketDecoder {
    // fixed-size header: five ints
    private ByteBuffer header = ByteBuffer.allocate(20);
    private ByteBuffer body;
    private int offset;

    public void decode(byte[] data, PacketCallback callback) throws Exception {
        offset = 0;
        TacoPacket packet = readPacket(0, data);
        while (packet != null) {
            callback.onPacket(packet);
            packet = readPacket(this.offset, data);
        }
    }

    /**
     * Returns null when the chunk is used up or a packet is still incomplete. For example, a
     * 30-byte chunk with body length 8 fills the header (offset 20) and then the body (offset 28),
     * which yields a packet. The next call buffers the last 2 bytes as a partial header and
     * returns null.
     */
    private TacoPacket readPacket(int offset, byte[] data) throws IOException {
        if (data.length - offset == 0) {
            return null;
        }
        TacoPacket packet;

        int readLen = 0;

        // A non-null body means an earlier chunk completed the header and it was never cleared, so
        // the header is read again rather than refilled.
        if (body == null) {
            readLen = Math.min(header.capacity() - header.position(), data.length - offset);
            this.offset = offset + readLen;
            header.put(data, offset, readLen);

            if (header.hasRemaining()) {
                return null;
            }
        }

        ((Buffer) header).rewind();

        final int seq = header.getInt();
        final int version = header.getInt();
        final int type = header.getInt();
        final int cmd = header.getInt();
        final int bodyLength = header.getInt();

        if (bodyLength < 0 || bodyLength > 4096) {
            ((Buffer) header).clear();
            throw new IOException("invalid data");
        }

        byte[] body = readBody(data, offset + readLen, bodyLength);
        if (body == null) {
            return null;
        }
        ((Buffer) header).clear();

        if (!TacoPacket.Cmd.match(cmd)) {
            throw new IOException("invalid cmd");
        }

        packet = new TacoPacket(seq, version, type, cmd, bodyLength, body);

        return packet;
    }

    private byte[] readBody(byte[] data, int offset, int bodyLength) throws IOException {
        byte[] bytes = null;
        if (bodyLength == 0) {
            return new byte[0];
        }

        if (body == null) {
            body = ByteBuffer.allocate(bodyLength);
        } else if (body.capacity() != bodyLength) {
            throw new IOException("body length not match");
        }

        int len = Math.min(body.capacity() - body.position(), data.length - offset);

        this.offset = offset + len;

        body.put(data, offset, len);

        if (!body.hasRemaining()) {
            bytes = Arrays.copyOf(body.array(), bodyLength);
            body = null;
        }

        return bytes;
    }

    interface PacketCallback {
        void onPacket(TacoPacket packet) throws Exception;
    }

}
