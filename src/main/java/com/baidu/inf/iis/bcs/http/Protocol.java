package com.baidu.inf.iis.bcs.http;

/**
 * The scheme a storage client talks over.
 */
public enum Protocol {
    HTTP, HTTPS
}
