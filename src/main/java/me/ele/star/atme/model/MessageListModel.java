/*
 * Holds one page of messages for a single message type: a type name and id, a total count, the id
 * of the last message, and a list of entries. No code here sets the fields. They are public, and
 * each getter returns its field as stored, so a missing list comes back as null rather than empty.
 */
package me.ele.star.atme.model;

import java.util.List;

public class MessageListModel {

    public String type_name;

    public int total;

    public List<MessageList> message_list;

    public String last_msg_id;

    public String type_id;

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
     * One entry in the list. is_read is an int, not a boolean, and every getter returns its field
     * unchanged, including null.
     */
    public static class MessageList {

        public String time_tag;
        public String time;
        public String alert;
        public String msg_id;
        public int is_read;
        public String url;
        public String jump;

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
