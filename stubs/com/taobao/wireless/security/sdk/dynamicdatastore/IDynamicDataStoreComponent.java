package com.taobao.wireless.security.sdk.dynamicdatastore;

/** Stand-in for the older security guard SDK's secure key-value store (served by no registry). */
public interface IDynamicDataStoreComponent {
    String getString(String key);

    int putString(String key, String value);

    void removeString(String key);
}
