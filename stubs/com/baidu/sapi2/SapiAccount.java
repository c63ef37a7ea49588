package com.baidu.sapi2;

/**
 * Stand-in for the passport SDK's account record (com.baidu.sapi2), which no registry serves:
 * the fields of one signed-in session.
 */
public class SapiAccount {
    public String uid;
    public String displayname;
    public String username;
    public String bduss;
    public String ptoken;
    public String stoken;
}
