/*
 * Holds one message category page: its type id and name, a total, the id of the last message and a
 * list of MessageList entries, all read through plain getters.
 */
package com.baidu.lbs.waimai.model;

import java.util.List;

public class MessageListModel {

    private int total;
    private String type_name;
    private List<MessageList> message_list;
    private String last_msg_id;
    private String type_id;

    public String getTypeName() {
        return type_name;
    }

    public int getTotal() {
        return total;
    }

    public List<MessageList> getMessageLists() {
        return message_list;
    }

    public String getLastMsgId() {
        return last_msg_id;
    }

    public String getTypeId() {
        return type_id;
    }

    /**
     * Despite its name, one message. is_read is an int rather than a boolean, and time and
     * time_tag are both plain strings, so read-state checks and formatting are left to callers.
     */
    public static class MessageList {
        private String alert;
        private int is_read;
        private String msg_id;
        private String url;
        private String jump;
        private String time;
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
