/*
 * Holds a push message parsed from JSON through GsonConverter2. It has an apns object with an aps
 * part (alert, badge, title) and an ext part (box, data, tag, type, url), plus a raw string. The
 * outer getters reach through the nested objects and never fail on a missing part: text values
 * fall back to an empty string and the two numbers fall back to -1. toString writes the whole
 * model back to JSON with the same converter.
 */
package com.baidu.waimai.link.model;

import app.dialog.GsonConverter2;

public class UserMessageModel {
    /**
     * Nothing is caught here, so any exception or null result from the converter goes straight to
     * the caller.
     */
    public static UserMessageModel fromJson(String data) {
        return new GsonConverter2<UserMessageModel>().from(data, UserMessageModel.class);
    }

    private Apns apns;
    private String raw;
    
    /**
     * A null at any step of apns, aps, alert gives "", so callers can use the result without a
     * null check.
     */
    public String getAlert() {
        return apns == null || apns.getAps() == null || apns.getAps().getAlert() == null ? "" : apns.getAps().getAlert();
    }

    public Apns getApns() {
        return apns;
    }

    /**
     * -1 marks a missing apns or ext. When ext exists but box was never set, the primitive field
     * reads 0 instead, so 0 and -1 mean different things.
     */
    public int getBox() {
        return apns == null || apns.getExt() == null ? -1 : apns.getExt().getBox();
    }

    public String getData() {
        return apns == null || apns.getExt() == null || apns.getExt().getData() == null ? "" : apns.getExt().getData();
    }
    
    public String getRaw() {
        return raw;
    }

    public String getTag() {
        return apns == null || apns.getExt() == null || apns.getExt().getTag() == null ? "" : apns.getExt().getTag();
    }

    public String getTitle() {
        return apns == null || apns.getAps() == null || apns.getAps().getTitle() == null ? ""
                : apns.getAps().getTitle();
    }

    /**
     * Uses the same -1 rule as getBox, so a missing ext can be told apart from an unset type,
     * which reads 0.
     */
    public int getType() {
        return apns == null || apns.getExt() == null ? -1 : apns.getExt().getType();
    }

    public String getUrl() {
        return apns == null || apns.getExt() == null || apns.getExt().getUrl() == null ? "" : apns.getExt().getUrl();
    }

    @Override
    public String toString() {
        return new GsonConverter2<UserMessageModel>().to(this);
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
            private String title;
            public String getAlert() {
                return alert;
            }
            public int getBadge() {
                return badge;
            } 
            public String getTitle() {
                return title;
            }
        }
        public static class Ext {
            private int box;
            private String data;
            private String tag;
            private int type;
            private String url;
            public int getBox() {
                return box;
            }
            public String getData() {
                return data;
            }
            public String getTag() {
                return tag;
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
