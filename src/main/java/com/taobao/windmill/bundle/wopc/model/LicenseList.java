/*
 * Holds one app key's licences in two levels, API type then name, and its scopes by name in
 * insertion order. addLicense merges, and getLicense looks up exactly, then for server type "4"
 * falls back to the url's host.
 */
package com.taobao.windmill.bundle.wopc.model;

import android.net.Uri;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The licences of one mini program (app key): its licences by API type and name, and the scopes
 * they fall under. A server licence (type "4") names a host and covers every url on it.
 */
public class LicenseList implements Serializable {
    public String appKey;
    private final Map<String, Map<String, License>> licenses = new HashMap<>();
    private final Map<String, Scope> scopes = new LinkedHashMap<>();

    public void addLicense(String apiType, Map<String, License> byName) {
        if (byName != null) {
            Map<String, License> current = licenses.get(apiType);
            if (current == null) {
                // The first map for a type is copied, so later merges don't write into the
                // caller's map; later adds overwrite licences of the same name.
                licenses.put(apiType, new HashMap<>(byName));
            } else {
                current.putAll(byName);
            }
        }
    }

    public void addScope(String scopeName, Scope scope) {
        if (scopeName != null && scope != null) {
            scopes.put(scopeName, scope);
        }
    }

    public License getLicense(String apiType, String name) {
        Map<String, License> byName = licenses.get(apiType);
        if (byName == null || name == null) {
            return null;
        }
        License license = byName.get(name);
        // For a server type, a url with no exact entry is matched by its host, so a licence stored
        // under host h covers every path on h; a name with no host gives null.
        if (license == null && "4".equals(apiType)) {
            String host = Uri.parse(name).getHost();
            license = host == null ? null : byName.get(host);
        }
        return license;
    }

    public boolean containsLicense(String apiType, String name) {
        return getLicense(apiType, name) != null;
    }

    public Scope getScope(String scopeName) {
        return scopes.get(scopeName);
    }

    public boolean containsScope(String scopeName) {
        return scopes.containsKey(scopeName);
    }

    public Collection<Scope> getScopes() {
        return scopes.values();
    }

    public boolean isEmpty() {
        return licenses.isEmpty() && scopes.isEmpty();
    }
}
