package com.taobao.windmill.bundle.wopc.model;

import com.alibaba.fastjson.JSONArray;

import java.io.Serializable;

/** What the authorisation dialog shows: one row per hint. */
public class WopcAuthInfo implements Serializable {
    public JSONArray authHint;
}
