/*
 * Sends one SNTP client packet over UDP per requestTime call and computes the clock offset from
 * the four timestamps. It stores the server time together with the elapsed-realtime reading it
 * belongs to, so a caller can add the ticks elapsed since then. The stored values mean something
 * only once hasResponse is true. A failed request throws and leaves the earlier result in place.
 * requestTime is synchronized; the getters are not.
 */
package me.ele.NetworkTime;

import android.os.SystemClock;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * A simple SNTP client (RFC 4330): asks one server for the time and keeps the answer, with the
 * elapsed-realtime clock reading it belongs to.
 */
class NtpClient {

    private static final int NTP_PORT = 123;
    private static final int NTP_PACKET_SIZE = 48;
    private static final int NTP_MODE_CLIENT = 3;
    private static final int NTP_VERSION = 3;
    private static final int ORIGINATE_TIME_OFFSET = 24;
    private static final int RECEIVE_TIME_OFFSET = 32;
    private static final int TRANSMIT_TIME_OFFSET = 40;
    /** Seconds from 1900-01-01 (NTP) to 1970-01-01 (Java). */
    private static final long OFFSET_1900_TO_1970 = ((365L * 70L) + 17L) * 24L * 60L * 60L;

    private long ntpTime;
    private long ntpTimeReference;
    private long rootDelay;
    private long rootDispersion;
    private long lastRequestAt = -1;
    private volatile boolean hasResponse;

    /**
     * Throws when the server doesn't answer in time, when requests come closer together than
     * minIntervalMs, or when the answer's root delay or dispersion (ms) exceeds the given maximum.
     */
    synchronized void requestTime(String host, float rootDelayMax, float rootDispersionMax,
                                  int minIntervalMs, int timeoutMs) throws IOException {
        long now = SystemClock.elapsedRealtime();
        // The interval counts from the previous attempt, even a failed one, because lastRequestAt
        // is set before sending.
        if (lastRequestAt >= 0 && now - lastRequestAt < minIntervalMs) {
            throw new IOException("request too frequent");
        }
        lastRequestAt = now;
        DatagramSocket socket = new DatagramSocket();
        try {
            socket.setSoTimeout(timeoutMs);
            InetAddress address = InetAddress.getByName(host);
            byte[] buffer = new byte[NTP_PACKET_SIZE];
            // The first byte holds the mode in its low three bits and version 3 above them: 3 | 24
            // = 27.
            buffer[0] = NTP_MODE_CLIENT | (NTP_VERSION << 3);
            long requestTime = System.currentTimeMillis();
            long requestTicks = SystemClock.elapsedRealtime();
            writeTimeStamp(buffer, TRANSMIT_TIME_OFFSET, requestTime);
            socket.send(new DatagramPacket(buffer, buffer.length, address, NTP_PORT));

            DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            socket.receive(response);
            long responseTicks = SystemClock.elapsedRealtime();
            // The response time is derived from the monotonic clock, so a wall-clock change during
            // the exchange can't skew it.
            long responseTime = requestTime + (responseTicks - requestTicks);

            // Root delay and dispersion sit at bytes 4 and 8; the reply reuses the request buffer
            // and overwrites it.
            long delay = fixedToMillis(read32(buffer, 4));
            long dispersion = fixedToMillis(read32(buffer, 8));
            if (delay > rootDelayMax || dispersion > rootDispersionMax) {
                throw new IOException("root delay or dispersion too large: " + delay + ", " + dispersion);
            }
            long originateTime = readTimeStamp(buffer, ORIGINATE_TIME_OFFSET);
            long receiveTime = readTimeStamp(buffer, RECEIVE_TIME_OFFSET);
            long transmitTime = readTimeStamp(buffer, TRANSMIT_TIME_OFFSET);
            // Offset = ((T2-T1)+(T3-T4))/2; e.g. originate 1000, receive 1600, transmit 1610 and
            // response 1030 give (600+580)/2 = 590 and a server time of 1620.
            long offset = ((receiveTime - originateTime) + (transmitTime - responseTime)) / 2;

            ntpTime = responseTime + offset;
            ntpTimeReference = responseTicks;
            rootDelay = delay;
            rootDispersion = dispersion;
            hasResponse = true;
        } finally {
            socket.close();
        }
    }

    boolean hasResponse() {
        return hasResponse;
    }

    long getNtpTime() {
        return ntpTime;
    }

    long getNtpTimeReference() {
        return ntpTimeReference;
    }

    long getRootDelay() {
        return rootDelay;
    }

    long getRootDispersion() {
        return rootDispersion;
    }

    /** A 16.16 fixed-point count of seconds, in milliseconds. */
    private static long fixedToMillis(long fixed) {
        // E.g. 0x00018000 (1.5 s) gives 98304*1000>>16 = 1500.
        return (fixed * 1000L) >> 16;
    }

    private static long read32(byte[] buffer, int offset) {
        // The top byte is widened to long first, so values of 2^31 and above stay positive.
        return ((long) (buffer[offset] & 0xff) << 24) | ((buffer[offset + 1] & 0xff) << 16)
                | ((buffer[offset + 2] & 0xff) << 8) | (buffer[offset + 3] & 0xff);
    }

    private static long readTimeStamp(byte[] buffer, int offset) {
        long seconds = read32(buffer, offset);
        long fraction = read32(buffer, offset + 4);
        // The fraction counts units of 2^-32 s, so 0x80000000 becomes 500 ms.
        return ((seconds - OFFSET_1900_TO_1970) * 1000) + ((fraction * 1000L) / 0x100000000L);
    }

    private static void writeTimeStamp(byte[] buffer, int offset, long time) {
        long seconds = time / 1000L;
        long milliseconds = time - seconds * 1000L;
        seconds += OFFSET_1900_TO_1970;
        buffer[offset++] = (byte) (seconds >> 24);
        buffer[offset++] = (byte) (seconds >> 16);
        buffer[offset++] = (byte) (seconds >> 8);
        buffer[offset++] = (byte) seconds;
        // E.g. 1500 ms writes 1 second plus the 1900 offset, and a fraction of 500*2^32/1000 =
        // 0x80000000.
        long fraction = milliseconds * 0x100000000L / 1000L;
        buffer[offset++] = (byte) (fraction >> 24);
        buffer[offset++] = (byte) (fraction >> 16);
        buffer[offset++] = (byte) (fraction >> 8);
        // Only the top three fraction bytes carry the time; the lowest byte, worth under 60 ns in
        // all, gets a random value instead of zero.
        buffer[offset] = (byte) (Math.random() * 255.0);
    }
}
