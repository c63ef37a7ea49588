package network;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import app.network.RawHeader;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.ByteString;

/** Stand-in for the Alibaba network SDK's web-socket entry (served by no registry), over OkHttp. */
public class WebSocketCenter {

    private static final WebSocketCenter INSTANCE = new WebSocketCenter();
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static WebSocketCenter getInstance() {
        return INSTANCE;
    }

    public WebSocketSession newWebSocket(Context context, NetworkRequest request, final WebSocketListener listener) {
        final WebSocketSession session = new WebSocketSession();
        Request.Builder builder = new Request.Builder().url(request.getUrl());
        for (RawHeader header : request.getHeaders()) {
            builder.addHeader(header.getName(), header.getValue());
        }
        OkHttpClient client = CLIENT;
        if (request instanceof anetwork.channel.entity.e && ((anetwork.channel.entity.e) request).getConnectTimeout() > 0) {
            anetwork.channel.entity.e timed = (anetwork.channel.entity.e) request;
            client = CLIENT.newBuilder().connectTimeout(timed.getConnectTimeout(), TimeUnit.MILLISECONDS)
                    .readTimeout(Math.max(timed.getReadTimeout(), 0), TimeUnit.MILLISECONDS).build();
        }
        session.socket = client.newWebSocket(builder.build(), new okhttp3.WebSocketListener() {
            @Override
            public void onOpen(okhttp3.WebSocket webSocket, Response response) {
                session.state = 2;
                listener.onOpen(session, new NetworkResponse(response.code(), response.message(), null));
            }

            @Override
            public void onMessage(okhttp3.WebSocket webSocket, String text) {
                listener.onMessage(session, text);
            }

            @Override
            public void onMessage(okhttp3.WebSocket webSocket, ByteString bytes) {
                listener.onMessage(session, bytes.toByteArray());
            }

            @Override
            public void onClosing(okhttp3.WebSocket webSocket, int code, String reason) {
                session.state = 3;
                listener.onClosing(session, code, reason);
                webSocket.close(code, reason);
            }

            @Override
            public void onClosed(okhttp3.WebSocket webSocket, int code, String reason) {
                session.state = 4;
                listener.onClosed(session, code, reason);
            }

            @Override
            public void onFailure(okhttp3.WebSocket webSocket, Throwable t, Response response) {
                session.state = 4;
                listener.onFailure(session, t, new NetworkResponse(response == null ? -1 : response.code(),
                        response == null ? null : response.message(), String.valueOf(t.getMessage())));
            }
        });
        return session;
    }
}
