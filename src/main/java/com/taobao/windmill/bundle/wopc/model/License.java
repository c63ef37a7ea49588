package com.taobao.windmill.bundle.wopc.model;

import java.io.Serializable;

/** Leave to call one API (or reach one server): the scope it falls under and whether the user must authorise it. */
public class License implements Serializable {
    public String name;
    public String scopeName;
    public boolean auth;
    public boolean needWua;
}
