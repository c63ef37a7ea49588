/*
 * Runs one push-server session on its own Looper thread, with each connect, heartbeat, send, flush
 * and close posted to EventHandler2 and run there in turn. connect waits out a backoff, opens the
 * socket, hands its streams to the reader and PacketWriter, and writes a sign-in request. Reader
 * callbacks then forward incoming messages with acks, mark sign-in, schedule heartbeats and drain
 * held packets. Write errors and most read errors reconnect, while fatal sign-in errors quit.
 * handler exists only after start.
 */
package app.network;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.MainThread;
import android.util.Log;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;

import me.ele.foundation.Application;
import me.ele.sdk.taco.receiver.TacoMessageReceiver;
import me.ele.sdk.taco.socket.PacketFactory;
import me.ele.sdk.taco.socket.SocketDefaults;
import me.ele.sdk.taco.socket.TacoPacket;
import me.ele.sdk.taco.socket.TacoSocketConfig;
import me.ele.sdk.taco.socket.exception.DealTacoException;
import me.ele.sdk.taco.socket.exception.InvalidAppException;
import me.ele.sdk.taco.socket.exception.InvalidTokenException;
import me.ele.sdk.taco.socket.exception.TokenExpiredException;

import payload.Payload;

public class TacoSocketThread extends HandlerThread {

    private static final int MSG_CONNECT = 1;
    private static final int    MSG_SEND            = 2;
    private static final int    MSG_FLUSH           = 3;
    private static final int    MSG_HEARTBEAT       = 4;
    private static final int    MSG_CLOSE           = 5;
    private static final int    MSG_PING            = 6;
    private static final int    MSG_HEARTBEAT_CHECK = 7;
    private static final int    MSG_HEARTBEAT_ALT   = 4;

    /**
     * connectionPolicy gives the heartbeat interval in seconds and hears of replies, failures and
     * sign-in. packetQueue keeps written packets until acked, so flushes can resend them.
     * authProvider gives the backoff in seconds slept before each connect and is reset on sign-in.
     */
    @Inject SenderSwitch connectionPolicy;
    @Inject SendingRecord  packetQueue;
    @Inject BackoffSequence authProvider;

    private PacketWriter writer;

    private ReceiveClient reader;

    private EventHandler2 handler;
    private volatile boolean      stopped  = false;
    private volatile boolean      connected;
    private volatile boolean      signedIn;
    private          boolean      started;
    private TacoSocket       socket   = new TacoSocket();
    /**
     * Stays -1 until the first heartbeat is written; onHeartbeat subtracts the reply delay from
     * the next interval, and triggerHeartbeat skips heartbeats under 15 s apart.
     */
    private long             lastHeartbeatTime    = -1;
    private int              retryCount           = 0;

    private Logger            logger           = TacoLog.getNamedLogger("taco socket " + hashCode());
    /**
     * Counts heartbeat checks made since the last reply; onHeartbeat and connect reset it to 0,
     * which ends retryHeartbeat's loop.
     */
    private AtomicInteger     heartbeatCounter = new AtomicInteger(0);
    private SocketLifeListener lifeListener;

    /**
     * packets is shared with the caller; the packets persisted in packetQueue are appended, and
     * all of them are written once sign-in succeeds. Injection must run first, since packetQueue
     * is read right after it.
     */
    TacoSocketThread(List<TacoPacket> packets, TacoSocketConfig config) {
        super("taco socket ");
        TacoComponentHolder.get().inject(this);
        packets.addAll(packetQueue.getPackets());
        this.config = config;
        lifeListener = SocketLifeDispatcher.getInstance();
        lifeListener.onCreate();

        writer = new PacketWriter(new ErrorListener() {
            @Override
            public void onError(Exception e) {
                logger.debug(Log.getStackTraceString(e));
                reconnect();
            }
        });

        // Each incoming message, message notice or notification goes to TacoMessageReceiver, and
        // its ack is queued as MSG_SEND so that it is written on the handler thread.
        reader = new ReceiveClient(new ReceiveClient.ReceiveCallback() {

            @Override
            public void onMessageNotify(Payload.TextPayload textPayload) {
                TacoMessageReceiver.sendMessageWithCompat(false, textPayload.toByteArray(), true);
                handler.sendMessage(handler.obtainMessage(MSG_SEND, PacketFactory.buildMsgAckRequest(textPayload.getId())));
            }

            @Override
            public void onMessage(Payload.PayloadSpec payload) {
                TacoMessageReceiver.sendMessage(false, payload.toByteArray());
                handler.sendMessage(handler.obtainMessage(MSG_SEND, PacketFactory.buildMessageAckRequest(payload.getText(), null)));
            }

            @Override
            public void onNotification(Payload.Envelope envelope) {
                TacoMessageReceiver.sendMessage(true, envelope.toByteArray());
                handler.sendMessage(handler.obtainMessage(MSG_SEND, PacketFactory.buildNotificationAckRequest(envelope.getId(), null)));
            }

            // The order matters. The sign-in request is dropped from packetQueue so a flush won't
            // resend it, and connectionPolicy gets the backoff index before authProvider.reset
            // runs. onHeartbeat then arms the first heartbeat, and only after that are the held
            // packets written.
            @Override
            public void onSignedIn() {
                signedIn = true;
                lifeListener.onAuthSuccess();
                logger.wtf("sign success");
                HashMap<String, String> map = new HashMap<>();
                map.put("taco_signin_status", "1");
                Analytics.countWithDetails("taco_signin", null, map);
                packetQueue.removeByCmd(TacoPacket.Cmd.SIGNIN_REQ);
                retryCount = 0;
                connectionPolicy.onStateChanged(authProvider.getIndex());
                authProvider.reset();
                onHeartbeat();
                sendPendingPackets();
            }

            @Override
            public void onServerCommand(byte[] cmd, int type) {
                try {
                    Payload.ServCommandMsg serverCommand = Payload.ServCommandMsg.parse(cmd);
                    lifeListener.onServDebug(cmd,type);
                    LogHelper.info("servCmd", "cmd " + serverCommand.getTextBytes());
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onSignInFailed() {
                logger.wtf("sign failure");
                HashMap<String, String> map = new HashMap<>();
                map.put("taco_signin_status", "0");
                Analytics.countWithDetails("taco_signin", null, map);
            }

            // A reply ends the pending checks and schedules the next heartbeat, minus the reply
            // delay when that delay is between 0 and READ_TIMEOUT. With a 60 s interval and a
            // reply 2000 ms after the send, the next heartbeat fires after 58000 ms. If
            // lastHeartbeatTime is -1, the full interval is used. removeMessages keeps at most one
            // heartbeat pending.
            @Override
            public void onHeartbeat() {
                heartbeatCounter.set(0);
                connectionPolicy.onSuccess();
                long nextHeartbeatDelta = connectionPolicy.getInterval() * 1000L;
                long delta = System.currentTimeMillis() - lastHeartbeatTime;
                if (lastHeartbeatTime != -1 && delta <= SocketDefaults.READ_TIMEOUT && delta >= 0) {
                    nextHeartbeatDelta -= delta;
                }
                logger.debug("next heartbeat time " + nextHeartbeatDelta);
                handler.removeMessages(MSG_HEARTBEAT);
                handler.sendEmptyMessageDelayed(MSG_HEARTBEAT, nextHeartbeatDelta);
            }

            // The copy and clear both happen under the lock on packets, and the writes are posted
            // so they run on the handler thread.
            private void sendPendingPackets() {
                if (packets.size() > 0) {
                    synchronized (packets) {
                        final List<TacoPacket> list = new ArrayList<>(packets);
                        packets.clear();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                for (TacoPacket packet : list) {
                                    writer.writePacket(packet);
                                }
                            }
                        });
                    }
                }
            }

            // The ack removes the packet from packetQueue, so later flushes don't resend it; the
            // logged time runs from its last write.
            @Override
            public void onPacketAck(TacoPacket packet) {
                packetQueue.removeAck(packet);
                logger.debug("seq:" + packet.seq + ":ConsumeTime:"
                        + (System.currentTimeMillis() - packet.getLastSendTime()));
            }
        }, new ErrorListener() {
            // Reader errors are handled on the handler thread. App and deal errors stop the
            // thread. An expired token also stops it and reports a token error. An invalid token
            // is counted as noted below, and any other error reconnects.
            @Override
            public void onError(final Exception e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (e instanceof InvalidAppException | e instanceof DealTacoException) {
                            logger.debug(Log.getStackTraceString(e));
                            closeSocket();
                            quit();
                        } else if (e instanceof TokenExpiredException) {
                            logger.debug(Log.getStackTraceString(e));
                            closeSocket();
                            quit();
                            TacoMessageReceiver.sendTokenError();
                        } else if (e instanceof InvalidTokenException) {
                            logger.debug(Log.getStackTraceString(e));
                            // Only the fifth InvalidTokenException in a row calls quit() and
                            // reports a token error. The count goes 0 to 4 and is reset on
                            // sign-in. The first four are only logged.
                            if (retryCount++ >= 4) {
                                closeSocket();
                                quit();
                                TacoMessageReceiver.sendTokenError();
                            }
                        } else {
                            logger.debug(Log.getStackTraceString(e));
                            reconnect();
                        }
                    }
                });
            }
        });
    }

    /**
     * Writes nothing; while signed in it reports a failure to connectionPolicy. reconnect queues
     * it before the close, while signedIn still reflects the old session.
     */
    private void sendPing() {
        if (signedIn) {
            connectionPolicy.onFailure();
        }
    }

    /**
     * Runs from the delayed MSG_FLUSH and rewrites every packet still pending; each one is saved
     * again and gets a new send time.
     */
    private void flushPacketQueue() {
        if (packetQueue.hasPending()) {
            writer.writePackets(packetQueue.getPackets());
        }
    }

    /**
     * cancelAll drops every queued message of the old session, including unsent MSG_SEND packets.
     * A failed connect closes the socket and queues another connect, spaced by the backoff in
     * prepareConnect. When prepareConnect refuses (stopped or offline), the thread quits.
     */
    private void connect() {
        heartbeatCounter.set(0);
        handler.cancelAll();
        if (prepareConnect()) {
            try {
                signedIn = false;
                lifeListener.onConnecting();

                logger.debug("connect server。。。" + Thread.currentThread());
                socket.connect(config.host,config.port, config.isSSL);
                connected = true;
                logger.wtf("connect success "+Thread.currentThread());

                reader.setInputStream(socket.getInputStream());
                writer.setOutput(socket.getOutputStream());

                writer.writeSignIn(PacketFactory.buildSigninRequest(config));

                reader.wakeUp();

            } catch (Throwable e) {
                logger.debug(Log.getStackTraceString(e));
                closeSocket();
                handler.sendEmptyMessage(MSG_CONNECT);
            }
        } else {
            quit();
        }
    }

    /**
     * Repeat calls do nothing. getLooper waits until the new thread's looper exists, so handler is
     * built only after super.start, and the reader is started before the first MSG_CONNECT.
     */
    @Override
    public synchronized void start() {
        if (!started) {
            started = true;
            super.start();
            reader.start();
            handler = new EventHandler2(getLooper());
            handler.sendEmptyMessage(MSG_CONNECT);
        }
    }

    private void reconnect() {
        handler.sendEmptyMessage(MSG_PING);
        handler.sendEmptyMessage(MSG_CLOSE);
        handler.sendEmptyMessage(MSG_CONNECT);
    }

    /**
     * stopped is set first, so prepareConnect turns down any later connect attempt.
     */
    @Override
    public boolean quit() {
        stopped = true;
        IoUtils.closeSilently(reader);
        IoUtils.closeSilently(writer);
        handler.cancelAll();
        lifeListener.onDestroy();
        return super.quit();
    }

    /**
     * The backoff is in seconds: a value of 4 sleeps the handler thread 4000 ms, and 0 or less
     * connects at once. An interrupt cuts the sleep short, and the connect still goes ahead.
     */
    private boolean prepareConnect() {
        boolean result = false;
        if (!stopped && NetworkUtils.isNetworkAvailable(Application.getApplicationContext())) {
            long backoff = authProvider.nextInterval() * 1000L;
            if (backoff > 0) {
                try {
                    Thread.sleep(backoff);
                } catch (InterruptedException ignored) {
                }
            }
            result = true;
        }
        return result;
    }

    private TacoSocketConfig config;

    /**
     * Forces a heartbeat only if more than 15000 ms have passed since the last one; while
     * lastHeartbeatTime is -1 the test always passes.
     */
    @MainThread
    void triggerHeartbeat() {
        if (System.currentTimeMillis() - lastHeartbeatTime > 15000) {
            handler.removeMessages(MSG_HEARTBEAT);
            handler.sendEmptyMessage(MSG_HEARTBEAT);
        }
    }

    private void cancelHeartbeat() {
        if (handler != null) {
            handler.removeMessages(MSG_HEARTBEAT);
        }
    }

    /**
     * Unlike quit, this leaves the looper running: it marks the thread stopped, closes reader and
     * writer, and queues a socket close.
     */
    @MainThread
    void requestStop() {
        if (!stopped) {
            synchronized (TacoSocketThread.class) {
                stopped = true;
                IoUtils.closeSilently(reader);
                IoUtils.closeSilently(writer);
                if (handler != null) {
                    handler.sendEmptyMessage(MSG_CLOSE);
                }
            }
        }
    }

    /**
     * The values go into config, which the next sign-in request is built from, and a reshard
     * request informs the current session.
     */
    @MainThread
    void updateSharding(String shardingKey, String shadingVal) {
        config.shardingKey = shardingKey;
        config.shadingVal = shadingVal;
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(MSG_SEND, PacketFactory.buildReshardRequest(shardingKey, shadingVal)));
        }
    }

    @MainThread
    void send(TacoPacket packet) {
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(MSG_SEND, packet));
        }
    }

    /**
     * Before sign-in, a heartbeat turns into a fresh connect. Otherwise the send time and count
     * are recorded, and a check is queued at once to start retryHeartbeat's timeout loop.
     */
    private void sendHeartbeat() {
        if (signedIn) {
            writer.writeHeartbeat();
            lastHeartbeatTime = System.currentTimeMillis();
            heartbeatCounter.incrementAndGet();
            handler.obtainMessage(MSG_HEARTBEAT_CHECK).sendToTarget();
        } else {
            connect();
        }
    }

    private void closeSocket() {
        logger.debug("close Socket ");
        connected = false;
        lifeListener.onDisconnect();
        cancelHeartbeat();
        IoUtils.closeQuietly(socket);
    }

    private void sendPacket(TacoPacket packet) {
        writer.writePacket(packet);
    }

    boolean isRunning() {
        return !stopped;
    }

    boolean isConnected() {
        return connected;
    }

    /**
     * A count of 0 means a reply arrived and the loop stops. sendHeartbeat leaves the count at 1,
     * and each check bumps it and waits CONNECT_TIMEOUT. With RETRY_COUNT of N, counts 1 to N wait
     * once each, and the check that finds N+1 reconnects.
     */
    private void retryHeartbeat() {
        if (heartbeatCounter.get() == 0) {
            return;
        }
        if (heartbeatCounter.get() > SocketDefaults.RETRY_COUNT) {
            reconnect();
        } else {
            heartbeatCounter.incrementAndGet();
            handler.sendEmptyMessageDelayed(MSG_HEARTBEAT_CHECK, SocketDefaults.CONNECT_TIMEOUT);
        }
    }

    class EventHandler2 extends Handler {

        EventHandler2(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CONNECT:
                    connect();
                    break;

                case MSG_HEARTBEAT:
                    sendHeartbeat();
                    break;

                case MSG_SEND:
                    sendPacket((TacoPacket)msg.obj);
                    break;

                case MSG_CLOSE:
                    closeSocket();
                    break;

                case MSG_PING:
                    sendPing();
                    break;

                case MSG_FLUSH:
                    flushPacketQueue();
                    break;

                case MSG_HEARTBEAT_CHECK:
                    retryHeartbeat();
                    break;

                default:
                    break;
            }
        }

        void cancelAll() {
            removeCallbacksAndMessages(null);
        }
    }

    class PacketWriter implements Closeable {

        private OutputStream output;
        private ErrorListener      errorCallback;

        PacketWriter(ErrorListener errorCallback) {
            this.errorCallback = errorCallback;

        }

        void setOutput(OutputStream output) {
            this.output = output;
        }

        /**
         * Every packet, heartbeats, sign-in and acks included, is saved before it is written and
         * stays pending for flushes until acked. With no output the packet is only saved. For
         * acks, the timing measures time since the packet's previous send time.
         */
        private void writePacket(TacoPacket packet) {
            packetQueue.save(packet);
            long previousTime = packet.getLastSendTime();
            packet.setLastSendTime(System.currentTimeMillis());
            if (output != null) {
                try {
                    logger.debug(String.format("write op=%s", TacoPacket.Cmd.name(packet.cmd)));
                    output.write(packet.getBytes().array());
                    // Each write that leaves packets pending re-arms a single delayed flush.
                    if (packetQueue.hasPending()) {
                        handler.removeMessages(MSG_FLUSH);
                        handler.sendEmptyMessageDelayed(MSG_FLUSH, 10000);
                    }
                    if (TacoPacket.Cmd.MESSAGE_ACK_REQ.cmd == packet.cmd ||
                            TacoPacket.Cmd.NOTIFICATION_ACK_REQ.cmd == packet.cmd ||
                            TacoPacket.Cmd.OPEN_ACK_REQ.cmd == packet.cmd ||
                            TacoPacket.Cmd.MSG_ACK_REQ.cmd == packet.cmd) {
                        Analytics.timing("taco_sdk_performance_time_from_message_received_to_ack_sended", (int)(System
                                .currentTimeMillis() - previousTime));
                    }
                } catch (IOException ioException) {
                    logger.debug(Log.getStackTraceString(ioException));
                    // Clearing output means later writes only save packets until the next connect
                    // sets a new stream.
                    errorCallback.onError(ioException);
                    output = null;
                }
            }
        }

        private void writePackets(List<TacoPacket> packets) {
            for (TacoPacket packet : packets) {
                writePacket(packet);
            }
        }

        void writeHeartbeat() {
            writePacket(PacketFactory.buildHeartbeatPacket());
        }

        void writeSignIn(TacoPacket signinRequest) {
            writePacket(signinRequest);
        }

        @Override
        public void close() throws IOException {

        }
    }
}
