package gpt;

/**
 * The server's answer to the websocket handshake: its body.
 */
public class HandshakeData {
    private final byte[] content;

    public HandshakeData(byte[] content) {
        this.content = content;
    }

    public byte[] getContent() {
        return content;
    }
}
