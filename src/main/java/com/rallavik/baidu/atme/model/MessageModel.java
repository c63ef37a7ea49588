/*
 * Holds a push message as a raw string plus a parsed apns tree of aps (alert, badge) and ext
 * (data, tag, type, url, box). The outer getters flatten that tree and walk each level with null
 * checks. String values fall back to "" and the int values type and box fall back to -1, so
 * callers get a value without checking each level.
 */
package com.rallavik.baidu.atme.model;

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
     * Returns "" when apns, aps or alert is missing. For example, an apns with aps present but no
     * alert still gives "".
     */
    public String getAlert() {
        if (apns != null && apns.getAps()!= null && apns.getAps().getAlert() != null) {
            return apns.getAps().getAlert();
        }
        return "";
    }

    public String getData() {
        if (apns != null && apns.getExt() != null && apns.getExt().getData() != null) {
            return apns.getExt().getData();
        }
        return "";
    }

    public String getTag() {
        if (apns != null && apns.getExt() != null && apns.getExt().getTag() != null) {
            return apns.getExt().getTag();
        }
        return "";
    }

    /**
     * Returns -1 only when apns or ext is missing. If ext exists but had no type, the int field's
     * default 0 is returned, so -1 marks a missing ext rather than a missing type.
     */
    public int getType() {
        if (apns != null && apns.getExt() != null) {
            return apns.getExt().getType();
        }
        return -1;
    }

    /**
     * Same fallback rule as getType: -1 for a missing apns or ext, otherwise the stored int, which
     * is 0 when absent.
     */
    public int getBox() {
        if (apns != null && apns.getExt() != null) {
            return apns.getExt().getBox();
        }
        return -1;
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
            /**
             * Not surfaced by the outer class. Read it through getApns().getAps().getBadge().
             */
            private int badge;

            public String getAlert() {
                return alert;
            }

            public int getBadge() {
                return badge;
            }
        }

        public static class Ext {
            private String data;
            private String tag;
            private int type;
            /**
             * Not flattened by the outer class. Reach it through getApns().getExt().getUrl().
             */
            private String url;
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
