/*
 * Holds a push message: raw text plus an Apns object whose Aps carries the alert and badge and
 * whose Ext carries url, type, data, tag and box. The outer getters walk that chain so callers
 * need no null checks, returning an empty string for missing text and -1 for missing numbers.
 */
package com.baidu.lbs.waimai.model;

public class MessageModel {

    private String raw;
    private Apns apns;

    public String getRaw() {
        return raw;
    }

    public Apns getApns() {
        return apns;
    }

    /**
     * Each level is checked in turn; for example, apns present but aps null yields an empty
     * string, not null.
     */
    public String getAlert() {
        return (apns != null && apns.getAps() != null && apns.getAps().getAlert() != null)
                ? apns.getAps().getAlert() : "";
    }

    public String getData() {
        return (apns != null && apns.getExt() != null && apns.getExt().getData() != null)
                ? apns.getExt().getData() : "";
    }

    public String getTag() {
        return (apns != null && apns.getExt() != null && apns.getExt().getTag() != null)
                ? apns.getExt().getTag() : "";
    }

    /**
     * Only the apns and ext levels are checked. An Ext whose type or box was never set returns the
     * Java default 0, so -1 means a missing object on the path, not a missing value.
     */
    public int getType() {
        return (apns != null && apns.getExt() != null)
                ? apns.getExt().getType() : -1;
    }

    public int getBox() {
        return (apns != null && apns.getExt() != null)
                ? apns.getExt().getBox() : -1;
    }

    public static class Apns {
        private Aps aps;
        private Ext ext;

        public Aps getAps() {
            return aps;
        }

        public Ext getExt() {
            return ext;
        }

        public static class Aps {
            private String alert;
            private int badge;

            public String getAlert() {
                return alert;
            }

            public int getBadge() {
                return badge;
            }
        }

        public static class Ext {
            private String url;
            private int type;
            private String data;
            private String tag;
            private int box;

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
