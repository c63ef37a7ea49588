/*
 * Main-thread front end for one socket connection. It builds ack packets, starts and stops the
 * worker thread, and switches the sender policy on sign-in and sign-out. While the thread reports
 * connected, packets go straight to it. Otherwise they are appended to a list shared with the
 * thread, which flushes it after a successful sign-in. The thread's constructor seeds that list
 * with packets still held in the sending record.
 */
package app.network;

import android.support.annotation.MainThread;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.ele.sdk.taco.socket.PacketFactory;
import me.ele.sdk.taco.socket.TacoPacket;
import me.ele.sdk.taco.socket.TacoSocketConfig;

public class TacoSocketManager {

    @Inject SenderSwitch connectionPolicy;

    private final TacoSocketThread thread;

    /**
     * This list is shared with TacoSocketThread. Both sides lock on the list itself when they
     * change it.
     */
    private final List<TacoPacket> packetBuffer = new ArrayList<>();
    private TacoSocketConfig config;

    public TacoSocketManager(TacoSocketConfig config) {
        this.config = config;
        TacoComponentHolder.get().inject(this);
        thread = new TacoSocketThread(packetBuffer, config);
    }

    public boolean isSameConfig(TacoSocketConfig config) {
        // Uses equals on the configs, so a caller can tell whether this manager already serves a
        // given config.
        return this.config.equals(config);
    }

    @MainThread
    public void addPacket(int type, String tid, String openId) {
        TacoPacket packet = null;
        // Types 1, 2 and 3 select the notification, message and open acks. The open ack takes only
        // the tid.
        switch (type) {
            case 1:
                packet = PacketFactory.buildNotificationAckRequest(tid, openId);
                break;
            case 2:
                packet = PacketFactory.buildMessageAckRequest(tid, openId);
                break;
            case 3:
                packet = PacketFactory.buildOpenAckRequest(tid);
                break;
        }

        if (thread.isConnected()) {
            thread.send(packet);
        } else {
            synchronized (packetBuffer) {
                packetBuffer.add(packet);
            }
        }
    }

    @MainThread
    public void start() {
        thread.start();
    }

    @MainThread
    public void stop() {
        thread.requestStop();
    }

    @MainThread
    public void signIn() {
        // Sign-in and sign-out both switch the policy and then ask for a heartbeat. The thread
        // skips that heartbeat if one was written in the last 15 seconds.
        connectionPolicy.switchToPrimary();
        triggerHeartbeat();
    }

    @MainThread
    public void signOut() {
        connectionPolicy.switchToFallback();
        triggerHeartbeat();
    }

    @MainThread
    public void triggerHeartbeat() {
        thread.triggerHeartbeat();
    }

    @MainThread
    public boolean isRunning() {
        return thread.isRunning();
    }

    @MainThread
    public void updateSharding(String shardingKey, String shardingVal) {
        thread.updateSharding(shardingKey, shardingVal);
    }
}
