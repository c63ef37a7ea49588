/*
 * Wraps a message made of a raw string and a nested Apns object. Apns holds an Aps part (alert
 * text and badge count) and an Ext part (data, type, box, tag and url). The top-level getters
 * reach into that nesting so callers need no null checks of their own. Missing text comes back as
 * an empty string and a missing number as -1.
 */
package me.ele.star.atme.model;

public class MessageModel {

    public String raw;

    public Apns apns;

    public String getRaw() {
        return raw;
    }

    public Apns getApns() {
        return apns;
    }

    /**
     * Checks each level in turn. A message with apns but no aps, or with aps but a null alert,
     * gives "" instead of throwing.
     */
    public String getAlert() {
        return null != apns && null != apns.getAps() && null != apns.getAps().getAlert() ? apns
                .getAps().getAlert() : "";
    }

    public String getData() {
        return null != apns && null != apns.getExt() && null != apns.getExt().getData() ? apns
                .getExt().getData() : "";
    }

    public String getTag() {
        return null != apns && null != apns.getExt() && null != apns.getExt().getTag() ? apns
                .getExt().getTag() : "";
    }

    /**
     * Only apns and ext are checked here. When ext exists, its int type is returned as is, so -1
     * signals a missing ext unless ext itself holds -1. getBox works the same way.
     */
    public int getType() {
        return null != apns && null != apns.getExt() ? apns.getExt().getType() : -1;
    }

    public int getBox() {
        return null != apns && null != apns.getExt() ? apns.getExt().getBox() : -1;
    }

    public static class Apns {

        public Aps aps;
        public Ext ext;

        public Aps getAps() {
            return aps;
        }

        public Ext getExt() {
            return ext;
        }

        public static class Aps {

            public String alert;
            public int badge;

            public String getAlert() {
                return alert;
            }

            public int getBadge() {
                return badge;
            }
        }

        /**
         * Its url has no top-level shortcut and is reached only through
         * getApns().getExt().getUrl().
         */
        public static class Ext {

            public String data;
            public int type;
            public int box;
            public String tag;
            public String url;

            public int getBox() {
                return box;
            }

            public String getTag() {
                return tag;
            }

            public String getData() {
                return data;
            }

            public int getType() {
                return type;
            }

            public String getUrl() {
                return url;
            }

        }
    }

}
