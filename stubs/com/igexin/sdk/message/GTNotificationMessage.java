package com.igexin.sdk.message;

/** Stand-in for the Getui push SDK's notification (com.igexin.sdk.message), not served. */
public class GTNotificationMessage {
    private final String messageId;

    public GTNotificationMessage(String messageId) {
        this.messageId = messageId;
    }

    public String getMessageId() {
        return messageId;
    }
}
