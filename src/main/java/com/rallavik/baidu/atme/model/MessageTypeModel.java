/*
 * Holds the message category list: a total and MessageType entries. Each entry carries an id,
 * name, latest time and alert, a new-message count and a url, all read-only and returned as
 * stored.
 */
package com.rallavik.baidu.atme.model;

import java.util.List;

public class MessageTypeModel {

    private int total;
    private List<MessageType> message_type;

    public int getTotal() {
        return total;
    }

    public List<MessageType> getMessageTypes(){
        return message_type;
    }

    public static class MessageType{
        private String type_id;
        private String type_name;
        private String time;
        private String alert;
        /**
         * Int count returned unchanged by getNewMsgNum. The class does not compute or cap it.
         */
        private int new_msg_num;
        private String url;

        public String getTime() {
            return time;
        }

        public String getAlert() {
            return alert;
        }

        public int getNewMsgNum() {
            return new_msg_num;
        }

        public String getTypeName() {
            return type_name;
        }

        public String getUrl() {
            return url;
        }

        public String getTypeId() {
            return type_id;
        }
    }
}
