/*
 * Holds a summary of message types: an overall total, plus one entry per type with its name, id,
 * count of new messages, latest time, alert text and url.
 */
package me.ele.star.atme.model;

import java.util.List;

public class MessageTypeModel {

    public int total;
    public List<MessageType> message_type;

    public int getTotal() {
        return total;
    }

    public List<MessageType> getMessageTypes() {
        return message_type;
    }


    /**
     * Entry for one type. Its type_id and type_name share their names with fields of
     * MessageListModel, and the getters return them unchanged.
     */
    public static class MessageType {

        public String type_name;
        public int new_msg_num;
        public String type_id;
        public String time;
        public String alert;
        public String url;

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
