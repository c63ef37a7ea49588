package com.alibaba.wireless.security.open.staticdatastore;

import com.alibaba.wireless.security.open.SecException;

/**
 * Stand-in for the security guard SDK (com.alibaba.wireless.security.open.staticdatastore), which
 * no registry serves: the app keys stored with the app.
 */
public interface IStaticDataStoreComponent {
    String getAppKeyByIndex(int index, String authCode) throws SecException;
}
