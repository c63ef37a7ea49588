package com.taobao.windmill.bundle.wopc.common;

/** Kind of open API a mini program calls, which its licence must cover. */
public enum ApiType {
    MTOP, HTTP, WINDMILL_API
}
