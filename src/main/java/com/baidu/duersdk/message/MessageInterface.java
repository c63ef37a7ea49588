package com.baidu.duersdk.message;

import com.baidu.duersdk.datas.DuerMessage;

/**
 * Socket connect manager need implement
 *
 */
public interface MessageInterface {
    /**
     * start socket connect
     */
    public void startSocketConnect();

    /**
     * send chat msg
     *
     * @param sendData      data of the msg to send
     * @param listener      notified when sending finishes
     */
    public DuerMessage sendMessage(SendMessageData sendData,ISendMessageFinishListener listener);

    /**
     * The given listener is passed each incoming message.
     */
    public void setReceiveMessageListener(IReceiveMessageListener msgListener);

    //socket event
    public void setEventListener(IMessageEventListener listener);

    /**
     * Callers check this to tell whether socket messaging can be used.
     */
    public boolean isSocketMsgAvailable();
}
