package com.taobao.windmill.bundle.wopc.model;

/** What the open-link authorisation dialog shows: the app, the user, the protocol and the hints. */
public class WopcOpenLinkAuthInfo extends WopcAuthInfo {
    public String userId;
    public String title;
    public String logo;
    public String protocolName;
    public String protocolUrl;
}
