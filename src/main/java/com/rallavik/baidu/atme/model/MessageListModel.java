/*
 * Holds one message category page: its type id and name, a total, the last message id and a list
 * of messages. Messages are nested MessageList entries with read flag, time, time tag, url and
 * jump values. All accessors return stored values, and there are no setters.
 */
package com.rallavik.baidu.atme.model;

import java.util.List;

public class MessageListModel {

    private String type_id;
    private String type_name;
    /**
     * Exposed through getLastMsgId. The class stores it as a string and does no paging work
     * itself.
     */
    private String last_msg_id;
    private int total;
    private List<MessageList> message_list;

    public String getTypeName() {
        return type_name;
    }

    public int getTotal() {
        return total;
    }

    public List<MessageList> getMessageLists(){
        return message_list;
    }
    public String getLastMsgId() {
        return last_msg_id;
    }

    public String getTypeId() {
        return type_id;
    }

    /**
     * A single message entry, read-only.
     */
    public static class MessageList {

        private String alert;
        private String time;
        private String msg_id;
        /**
         * Kept as an int and returned unchanged. The class does not interpret its values.
         */
        private int is_read;
        private String url;
        private String jump;
        private String time_tag;

        public String getTimeTag() {
            return time_tag;
        }

        public String getTime() {
            return time;
        }

        public String getAlert() {
            return alert;
        }

        public String getMsgId() {
            return msg_id;
        }

        public int getIsRead() {
            return is_read;
        }

        public String getUrl() {
            return url;
        }

        public String getJump() {
            return jump;
        }
    }
}
