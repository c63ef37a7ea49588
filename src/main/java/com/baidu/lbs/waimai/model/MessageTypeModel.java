/*
 * Holds the list of message categories with a total. Each MessageType gives a category's id, name,
 * latest alert, time, link and an int count of new messages, read through plain getters.
 */
package com.baidu.lbs.waimai.model;

import java.util.List;

public class MessageTypeModel {
    private int total;
    private List<MessageType> message_type;

    public int getTotal() {
        return total;
    }

    public List<MessageType> getMessageTypes() {
        return message_type;
    }

    public static class MessageType {
        private String time;
        private String alert;
        private String type_id;
        /**
         * An unset count stays 0 by Java default.
         */
        private int new_msg_num;
        private String type_name;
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
