/*
 * Extends the Java-WebSocket client so that subclasses receive the opening handshake as
 * HandshakeData instead of the library's ServerHandshake.
 */
package gpt;

import org.java_websocket.drafts.Draft;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.util.Map;

/**
 * Websocket client of the long link: hands the server's handshake on as HandshakeData.
 */
public abstract class WebSocketClient extends org.java_websocket.client.WebSocketClient {

    public WebSocketClient(URI serverUri, Draft draft, Map<String, String> headers, int connectTimeout) {
        super(serverUri, draft, headers, connectTimeout);
    }

    public abstract void onOpen(HandshakeData data);

    @Override
    public void onOpen(ServerHandshake handshake) {
        // A null handshake still triggers onOpen, with null content.
        onOpen(new HandshakeData(handshake != null ? handshake.getContent() : null));
    }
}
