package com.alibaba.wireless.security.open.dynamicdatastore;

/**
 * Stand-in for the security guard SDK (com.alibaba.wireless.security.open.dynamicdatastore), which no registry serves.
 */
public interface IDynamicDataStoreComponent {
    String getString(String key);

    int putString(String key, String value);

    void removeString(String key);
}
