package com.taobao.windmill.api.basic.map.model;

/** The marker or control a map event is about, as the mini program gets it back (its id). */
public class CallbackMarker {
    private String id;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
}
