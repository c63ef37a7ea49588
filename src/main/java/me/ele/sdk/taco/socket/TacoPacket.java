/*
 * Represents one framed message: a header of five ints (version, magic number, sequence, command,
 * length) followed by the body bytes, which getBytes lays out in that order. Sequence numbers come
 * from one static counter shared by every packet and advanced by each generateSeq call, updateSeq
 * included. The retry flag and last-send time are bookkeeping for whoever sends the packet. The
 * constructor stamps the creation time as the first last-send time. Cmd maps the numeric command
 * codes to names and back.
 */
package me.ele.sdk.taco.socket;

import android.util.Log;

import app.network.TacoLog;

import java.io.Serializable;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;

public class TacoPacket implements Serializable {

    private static final String TAG = "TacoPacket";
    private static final long serialVersionUID = 1L;

    //counter of sequence
    private static int seqCounter = 0;
    public int version = 0;
    public int magicNumber = 1413563215;
    public int seq;
    public int len;
    public int cmd;
    public byte[] data;
    private boolean retry = false; // whether this packet should be retried
    private long lastSendTime = 0;

    public TacoPacket(int version, int magicNumber, int seq, int cmd, int len, byte[] data) {
        super();
        this.version = version;
        this.magicNumber = magicNumber;
        this.seq = seq;
        this.cmd = cmd;
        this.len = len;
        this.data = data;
        // Until setLastSendTime is called, getLastSendTime returns the moment the packet was
        // created.
        this.lastSendTime = System.currentTimeMillis();
    }

    public void setLastSendTime(long timestamp) {
        lastSendTime = timestamp;
    }

    public long getLastSendTime() {
        return lastSendTime;
    }

    public TacoPacket setNeedRetry() {
        this.retry = true;
        return this;
    }

    public boolean isNeedRetry() {
        return this.retry;
    }

    /**
     * Replaces seq with the next value of the shared counter; the previous value is not reused.
     */
    public void updateSeq() {
        this.seq = generateSeq();
    }

    /**
     * Post-increment returns the current value and then advances, so the first packet gets 0, the
     * next 1, and so on. After Integer.MAX_VALUE the counter wraps to negative values.
     */
    public static int generateSeq() {
        Log.i(TAG, "generateSeq: " + seqCounter);
        return seqCounter++;
    }

    public ByteBuffer getBytes() {
        // 20 bytes hold the five 4-byte header ints and the body follows, written big-endian,
        // which is ByteBuffer's default. len must equal data.length: a longer data array overflows
        // the buffer and throws, and a shorter one leaves zero bytes at the end. An empty body
        // gives exactly 20 bytes.
        ByteBuffer buffer = ByteBuffer.allocate(20 + len);
        buffer.putInt(version);
        buffer.putInt(magicNumber);
        buffer.putInt(seq);
        buffer.putInt(cmd);
        buffer.putInt(len);
        buffer.put(data);

        ((Buffer) buffer).rewind();
        // The rewind above sets the position back to 0, so the caller reads from the first header
        // byte instead of from the end.
        return buffer;
    }

    @Override
    public String toString() {
        // data is printed in full, so large bodies produce long strings.
        return "TacoPacket{" +
                "version=" + version +
                ", magicNumber=" + magicNumber +
                ", seq=" + seq +
                ", cmd=" + cmd +
                ", len=" + len +
                ", data=" + Arrays.toString(data) +
                ", retry=" + retry +
                '}';
    }

    public enum Cmd {
        INVALID_CMD(-1),         // 无效命令
        HEARTBEAT_REQ(0),        // 心跳包请求
        HEARTBEAT_RESP(1),       // 心跳包响应
        SIGNIN_REQ(2),           // 登录请求
        SIGNIN_RESP(3),          // 登录响应
        MSG_NOTIFY(4),           // 消息通知
        MSG_ACK_REQ(5),          // 消息确认请求
        MSG_ACK_RESP(6),         // 消息确认响应
        PROTOCOL_ERR(7),         // 协议格式错误
        CONNECTION_ERR(8),       // 连接错误
        NOTIFICATION_NOTIFY(9), 
        NOTIFICATION_ACK_REQ(10), 
        NOTIFICATION_ACK_RESP(11), 
        MESSAGE_NOTIFY(12), 
        MESSAGE_ACK_REQ(13), 
        MESSAGE_ACK_RESP(14), 
        RESHARD_REQ(15), 
        RESHARD_RESP(16), 
        OPEN_ACK_REQ(17), 
        OPEN_ACK_RESP(18), 
        SERV_CMD_REQ(19),
        SERV_CMD_RESP(20);

        public int cmd;
        /**
         * MAX_CMD is not final; changing it alters both match and valueOf.
         */
        public static int MAX_CMD = 20;

        Cmd(int cmd) {
            this.cmd = cmd;
        }

        /**
         * Accepts only 0 through MAX_CMD, so INVALID_CMD's -1 is rejected; every rejected value is
         * logged.
         */
        public static boolean match(long val) {
            boolean match = (val >= 0) && (val <= MAX_CMD);
            if (!match) {
                TacoLog.getNamedLogger(TAG).log("invalid cmd " + val);
            }
            return match;
        }

        // values()[0] is INVALID_CMD, so command i sits at index i + 1
        public static Cmd valueOf(int i) {
            // Any value outside 0..MAX_CMD, e.g. 21 or -1, returns INVALID_CMD instead of
            // throwing. For the i + 1 indexing to hold, the constants must stay in code order with
            // no gaps.
            return (i < 0 || i > MAX_CMD) ? INVALID_CMD : Cmd.values()[i + 1];
        }

        public static String name(int i) {
            return valueOf(i).name();
        }
    }
}
