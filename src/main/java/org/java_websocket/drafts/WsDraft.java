package org.java_websocket.drafts;

/**
 * The draft the long link speaks: the RFC 6455 websocket protocol.
 */
public class WsDraft extends Draft_6455 {
    @Override
    public Draft copyInstance() {
        return new WsDraft();
    }
}
