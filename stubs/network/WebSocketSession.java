package network;

/**
 * Stand-in for the Alibaba network SDK's web socket (served by no registry), over OkHttp: its state
 * is 1 while connecting, 2 when open, 3 while closing and 4 once closed or failed.
 */
public class WebSocketSession {

    volatile int state = 1;
    okhttp3.WebSocket socket;

    public int getState() {
        return state;
    }

    public boolean send(String text) {
        return state == 2 && socket.send(text);
    }

    public boolean send(byte[] data) {
        return state == 2 && socket.send(okio.ByteString.of(data));
    }

    public void close() {
        close(1000, "");
    }

    public void close(int code, String reason) {
        if (socket != null && state < 3) {
            state = 3;
            socket.close(code, reason);
        }
    }
}
