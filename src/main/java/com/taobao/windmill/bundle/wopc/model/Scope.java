package com.taobao.windmill.bundle.wopc.model;

import java.io.Serializable;

/** A group of permissions the user grants a mini program; a local scope is granted on the device only. */
public class Scope implements Serializable {
    public String scopeName;
    public String displayName;
    public String authDesc;
    public boolean local;

    public boolean isLocal() {
        return local;
    }
}
