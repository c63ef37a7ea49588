package network;

/** Stand-in for the Alibaba network SDK's web-socket events (served by no registry). */
public interface WebSocketListener {
    void onOpen(WebSocketSession session, NetworkResponse response);

    void onMessage(WebSocketSession session, String data);

    void onMessage(WebSocketSession session, byte[] data);

    void onClosing(WebSocketSession session, int statusCode, String reason);

    void onClosed(WebSocketSession session, int statusCode, String reason);

    void onFailure(WebSocketSession session, Throwable error, NetworkResponse response);
}
