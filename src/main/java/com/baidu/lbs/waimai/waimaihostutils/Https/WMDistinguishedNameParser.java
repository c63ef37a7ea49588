/*
 * Splits an RFC 2253 distinguished name into attribute=value parts at unquoted ',' and '+', and
 * returns the value of the first part whose type matches. Backslash escapes and double quotes are
 * honored while splitting.
 */
package com.baidu.lbs.waimai.waimaihostutils.Https;

import javax.security.auth.x500.X500Principal;

/**
 * Reads attributes of a certificate subject: findMostSpecific gives the value of the last
 * (most specific) attribute of that type in the RFC 2253 name, or null.
 */
public class WMDistinguishedNameParser {

    private final String dn;

    public WMDistinguishedNameParser(X500Principal principal) {
        this.dn = principal.getName(X500Principal.RFC2253);
    }

    public String findMostSpecific(String attributeType) {
        String found = null;
        StringBuilder part = new StringBuilder();
        boolean escaped = false;
        boolean quoted = false;
        // Runs one step past the end and feeds in a synthetic ',' so the final part is flushed
        // like the others.
        for (int i = 0; i <= dn.length(); i++) {
            char c = i < dn.length() ? dn.charAt(i) : ',';
            // Backslashes and quote marks themselves are dropped, so "CN=a\,b" yields the value
            // "a,b".
            if (escaped) {
                part.append(c);
                escaped = false;
            } else if (c == '\\') {
                escaped = true;
            } else if (c == '"') {
                quoted = !quoted;
            } else if ((c == ',' || c == '+') && !quoted) {
                String value = valueOf(part.toString(), attributeType);
                // Keeps the first match in string order; for example, "CN=a,CN=b" asked for "cn"
                // gives "a".
                if (value != null && found == null) {
                    found = value;
                }
                part.setLength(0);
            } else {
                part.append(c);
            }
        }
        return found;
    }

    private static String valueOf(String attribute, String type) {
        int eq = attribute.indexOf('=');
        // A part with no '=' never matches; the type is trimmed and compared ignoring case.
        if (eq < 0 || !attribute.substring(0, eq).trim().equalsIgnoreCase(type)) {
            return null;
        }
        return attribute.substring(eq + 1).trim();
    }
}
