package com.baidu.waimai.link.websocket;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.baidu.waimai.link.model.BaseModel;
import com.baidu.waimai.link.model.WsBaseModel;
import com.baidu.waimai.link.net.NetworkUtil;
import com.baidu.waimai.link.net.RequestParams;
import com.baidu.waimai.link.util.JSONUtil;
import com.baidu.waimai.link.util.LogUtil;
import com.baidu.waimai.link.util.AppMetaData;
import com.baidu.waimai.link.util.Util;

import gpt.HandshakeData;
import gpt.WebSocketClient;

import java.net.URI;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import org.java_websocket.WebSocket;
import org.java_websocket.drafts.WsDraft;
import org.java_websocket.framing.Framedata;
import org.java_websocket.framing.PingFrame;

public class LinkWsInterface {

    private static final String TAG = "LinkWsInterface";

    private static final String PATH_WEBSOCKET = "/websocket?";
    private static final String PARAM_CUID = "cuid";
    private static final String PARAM_OS = "os";
    private static final String PARAM_OSVER = "osver";
    private static final String PARAM_MODEL = "model";
    private static final String PARAM_BRAND = "brand";
    private static final String PARAM_APPID = "appid";
    private static final String PARAM_APPVER = "appver";
    private static final String PARAM_SDKVER = "sdkver";
    private static final String PARAM_CHANNEL = "channel";
    private static final String PARAM_NET = "net";
    private static final String PARAM_OP = "op";

    private final Context mContext;
    /**
     * Only assigned in the constructor, so it is null if construction failed or after close();
     * send, ping and connect then do nothing beyond logging, and a new connection needs a new
     * instance.
     */
    private WebSocketClient mClient;

    private final String mAppId;
    private final String mAppVersion;
    private final String mChannel;
    private final int mConnectTimeout;
    private WsCallback mCallback;

    /**
     * Set on open and cleared on error or close; it is also set true right after the client object
     * is built, so it reads open before any handshake happens.
     */
    private final AtomicBoolean mIsOpen = new AtomicBoolean(false);
    /**
     * All four clocks start at construction time, so before any open or pong the interval getters
     * fall back to measuring from that start.
     */
    private final AtomicLong mOpenTime = new AtomicLong(SystemClock.elapsedRealtime());
    private final AtomicLong mConnectTime = new AtomicLong(SystemClock.elapsedRealtime());
    private final AtomicLong mLastPongTime = new AtomicLong(SystemClock.elapsedRealtime());
    private final AtomicLong mLastPingTime = new AtomicLong(SystemClock.elapsedRealtime());

    public LinkWsInterface(Context context, String appId, String appVersion, String channel, int connectTimeout,
                    WsCallback wsCallback) {
        super();
        this.mContext = context;
        this.mAppId = appId;
        this.mAppVersion = appVersion;
        this.mChannel = channel;
        this.mConnectTimeout = connectTimeout;
        this.mCallback = wsCallback;

        try {
            // Any failure building the URI or the client is logged and swallowed, leaving mClient
            // null.
            URI uri = new URI(getWsQueryString());
            mClient = null;
            mClient = new WebSocketClient(uri, new WsDraft(), null, mConnectTimeout) {
                @Override
                public void onOpen(HandshakeData data) {
                    LogUtil.info(TAG, "onOpen");
                    mIsOpen.set(true);
                    mOpenTime.set(SystemClock.elapsedRealtime());
                    // The callback is read into a local so that a concurrent close() clearing
                    // mCallback cannot null it between the check and the call; the other handlers
                    // do the same.
                    final WsCallback callback = mCallback;
                    if (callback != null) {
                        String detail = "";
                        // The handshake body, if present, is decoded as a string; when it holds a
                        // non-empty data field only that value is reported, otherwise the whole
                        // body is.
                        if (data != null && data.getContent() != null) {
                            detail = new String(data.getContent());
                            String result = JSONUtil.extractValue(detail, "data");
                            if (!TextUtils.isEmpty(result)) {
                                detail = result;
                            }
                        }
                        callback.onOpen(detail);
                    }
                }

                @Override
                public void onMessage(String message) {
                    LogUtil.info(TAG, "onMessage", 0, message, "lcs");
                    WsBaseModel model = WsBaseModel.fromJson(message);
                    // The req_args text is both the payload handed to the listener and the ext
                    // source for the ack, where createAck looks up apns.ext inside it for app-type
                    // messages.
                    String result = WsProtocolManager.getReqArgs(message);
                    // 发送ack
                    String ack = WsProtocolManager.createAck(model, result, WsProtocolManager.ACK_TYPE_ARRIVE, "bd");
                    LogUtil.info(TAG, "onMessage createAck: ", 0, ack, "lcs");
                    // The ack goes out before the listener runs; when the message did not parse,
                    // createAck returns an empty string and that is what gets sent.
                    this.send(ack);
                    LogUtil.info(TAG, "onMessage sendAck: ", 0, ack, "lcs");

                    final WsCallback callback = mCallback;
                    if (model != null && callback != null) {
                        callback.onMessage(model, result);
                        LogUtil.info(TAG, "onMessage callBack: ", 0, result, "lcs");
                    }
                }

                @Override
                public void onError(Exception ex) {
                    LogUtil.info(TAG, "onError", 1, ex.toString(), "lcs");
                    mIsOpen.set(false);
                    final WsCallback callback = mCallback;
                    if (callback != null) {
                        callback.onError(ex);
                        LogUtil.info(TAG, "onError callback");
                    }
                }

                @Override
                public void onClose(int code, String reason, boolean remote) {
                    mIsOpen.set(false);
                    final WsCallback callback = mCallback;
                    if (callback != null) {
                        // The close reason is tried as a JSON BaseModel; when it parses, its error
                        // message replaces the raw text, otherwise code and reason are joined,
                        // e.g. "code: 1000, reason: bye". The listener receives 0 as the code in
                        // both branches.
                        BaseModel model = BaseModel.fromJson(reason);
                        if (model != null) {
                            callback.onClose(0, model.getErrorMsg(), remote);
                        } else {
                            callback.onClose(0, "code: " + code + ", reason: " + reason, remote);
                        }
                    }
                }

                @Override
                public void onWebsocketPing(WebSocket conn, Framedata f) {
                    super.onWebsocketPing(conn, f);
                    final WsCallback callback = mCallback;
                    if (callback != null) {
                        callback.onPing();
                    }
                }

                @Override
                public void onWebsocketPong(WebSocket conn, Framedata f) {
                    super.onWebsocketPong(conn, f);
                    // This timestamp is what lets getPingPongInterval see a reply to the last
                    // ping.
                    mLastPongTime.set(SystemClock.elapsedRealtime());
                    final WsCallback callback = mCallback;
                    if (callback != null) {
                        callback.onPong();
                    }
                }
            };
            mIsOpen.set(true);
            LogUtil.info(TAG, "construct", 0, "sucess", "lcs");
        } catch (Throwable e) {
            LogUtil.info(TAG, "construct", 1, e.toString(), "lcs");
        }

    }

    public void send(String message) {
        if (mClient != null) {
            try {
                mClient.send(message);
                LogUtil.info(TAG, "send", 0, "", "lcs");
            } catch (Throwable e) {
                LogUtil.info(TAG, "send", 1, e.toString(), "lcs");
            }
        }
    }

    public void ping() {
        if (mClient == null || mClient.getConnection() == null) {
            LogUtil.info(TAG, "ping", 1, "mClient is null", "lcs");
            return;
        }
        try {
            mClient.getConnection().sendFrame(new PingFrame());
            // mLastPingTime advances only when a pong arrived after the recorded ping, so while
            // pings go unanswered it keeps the older time and the measured silence keeps growing.
            if (mLastPongTime.get() > mLastPingTime.get()) {
                mLastPingTime.set(SystemClock.elapsedRealtime());
            }
        } catch (Throwable e) {
            LogUtil.info(TAG, "ping", 1, e.toString(), "lcs");
        }
    }

    public void connect() {
        if (mClient != null) {
            try {
                mClient.connect();
                // mConnectTime is restamped only when an open happened after the previous connect,
                // so repeated connect() calls without an open keep measuring from the earlier
                // attempt.
                if (mOpenTime.get() > mConnectTime.get()) {
                    mConnectTime.set(SystemClock.elapsedRealtime());
                }
                LogUtil.info(TAG, "connect", 0, "", "lcs");
            } catch (Throwable e) {
                LogUtil.info(TAG, "connect", 1, e.toString(), "lcs");
            }
        } else {
            LogUtil.info(TAG, "connect", 1, "mClient is null", "lcs");
        }
    }

    public void close() {
        // Clearing the callback first stops events raised while closing from reaching the
        // listener.
        mCallback = null;
        if (mClient != null) {
            try {
                mClient.close();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            mClient = null;
        }
        LogUtil.info(TAG, "close");
    }

    /**
     * 计算超时逻辑
     */
    public boolean isClosed(final long pingTimeout) {
        // True when the link is flagged not open, the connect attempt took longer than
        // mConnectTimeout, or the ping-pong gap exceeds pingTimeout, all in elapsedRealtime
        // milliseconds. isPingTimedOut evaluates the same condition and also logs when it is true.
        return isClosed() || isConnectTimedOut() || getPingPongInterval() > pingTimeout;
    }

    private boolean isClosed() {
        boolean closed = !mIsOpen.get();
        if (closed) {
            LogUtil.info(TAG, "isClosed", 0, "false", "lcs");
        }
        return closed;
    }

    public boolean isPingTimedOut(final long pingTimeout) {
        boolean timeout = isClosed() || isConnectTimedOut() || getPingPongInterval() > pingTimeout;
        if (timeout) {
            LogUtil.info(TAG, "isPingTimedOut", 0, "true", "lcs");
        }
        return timeout;
    }

    private boolean isConnectTimedOut() {
        // Compared directly with the constructor's connectTimeout, the same value handed to the
        // client.
        boolean timeout = getConnectDuration() > mConnectTimeout;
        if (timeout) {
            LogUtil.info(TAG, "isConnectTimedOut", 0, "true", "lcs");
        }
        return timeout;
    }

    private long getConnectDuration() {
        // Once an open followed the connect, the duration is the fixed open-minus-connect gap: a
        // connect at 1000 and an open at 1400 give 400 from then on. With no open since the
        // connect, it is the live time since connecting, so at 5000 it gives 4000.
        long result = mOpenTime.get() - mConnectTime.get();
        if (result <= 0) {
            return SystemClock.elapsedRealtime() - mConnectTime.get();
        }
        return result;
    }

    private long getPingPongInterval() {
        // If a pong followed the recorded ping, the round-trip gap is returned: a ping at 2000 and
        // a pong at 2050 give 50. Otherwise it is the time since that ping, so at 9000 with no
        // pong it is 7000, which exceeds a pingTimeout of 5000.
        long interval = mLastPongTime.get() - mLastPingTime.get();
        if (interval <= 0) {
            return SystemClock.elapsedRealtime() - mLastPingTime.get();
        }
        return interval;
    }

    private String getWsQueryString() {
        String url = new StringBuffer().append("ws://").append(AppMetaData.getHost(mContext)).append(PATH_WEBSOCKET)
                .toString();
        RequestParams linkLiveParams = new RequestParams();
        linkLiveParams.put(PARAM_CUID, Util.getCuid(mContext));
        linkLiveParams.put(PARAM_OS, "android");
        linkLiveParams.put(PARAM_OSVER, Util.getOsVersion());
        linkLiveParams.put(PARAM_MODEL, Util.getDeviceModel());
        linkLiveParams.put(PARAM_BRAND, Build.BRAND);
        linkLiveParams.put(PARAM_APPID, mAppId);
        linkLiveParams.put(PARAM_APPVER, mAppVersion);
        linkLiveParams.put(PARAM_CHANNEL, mChannel);
        linkLiveParams.put(PARAM_NET, NetworkUtil.getNetworkClass(mContext) + "");
        linkLiveParams.put(PARAM_OP, NetworkUtil.getNetworkOperator(mContext));
        linkLiveParams.put(PARAM_SDKVER, "3.1.8.0");
        return NetworkUtil.getQueryUrl(url, linkLiveParams);
    }

}
