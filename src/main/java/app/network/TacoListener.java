package app.network;

import payload.Payload;

/**
 * A callback interface that a class can implement to be notified when a message arrives or an error occurs
 */
public interface TacoListener {

  /**
   * Called when the client receives a new message from the taco server.
   *
   * @param channel the topic of the message
   * @param data message data
   * @param extraInfo message payload
   */
  void onMessage(final String messageId, final boolean isNotification, String channel, byte[] data,
                 Payload.ExtraInfo extraInfo);

  /**
   * Called when an error arrives from the taco server.
   *
   * @param message error message
   */
  void onError(final String message);
}
