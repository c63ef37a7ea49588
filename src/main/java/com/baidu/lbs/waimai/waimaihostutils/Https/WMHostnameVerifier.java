/*
 * Checks that a TLS peer certificate was issued for a given host. IP literals, as judged by
 * OkHttp's Util, are compared with IP-address subject alternative names, and other names with
 * DNS-name entries. Only when the certificate has no DNS entries does it fall back to the most
 * specific CN. Names are lowercased and dot-terminated before comparison, and a wildcard may stand
 * only for the whole left-most label. The stored host name takes no part in verification and only
 * drives equals and hashCode.
 */
package com.baidu.lbs.waimai.waimaihostutils.Https;

import android.text.TextUtils;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import javax.security.auth.x500.X500Principal;

import okhttp3.internal.Util;

public final class WMHostnameVerifier implements HostnameVerifier {
    /**
     * These are the type tags that getSubjectAlternativeNames puts first in each entry: 2 for a
     * DNS name, 7 for an IP address.
     */
    public static final int ALT_DNS_NAME = 2;

    public static final int ALT_IPA_NAME = 7;

    private final String mHostName;

    /**
     * A null or empty name is stored as empty, which keeps hashCode free of null and makes such
     * instances unequal to everything.
     */
    public WMHostnameVerifier(String hostName) {
        if (TextUtils.isEmpty(hostName)) {
            mHostName = "" ;
        } else {
            mHostName = hostName ;
        }
    }

    @Override
    public boolean verify(String s, SSLSession sslSession) {
        try {
            // Only the leaf certificate, the first in the peer chain, is checked. An unverified
            // peer surfaces as an SSLException subclass and yields false.
            X509Certificate certificate = (X509Certificate) sslSession.getPeerCertificates()[0];
            return verify(s, certificate);
        } catch (SSLException ignored) {
            return false;
        }
    }

    // 两个非空且主机名相同的verifier视为相等
    @Override
    public boolean equals(Object o) {
        if (TextUtils.isEmpty(mHostName) || !(o instanceof WMHostnameVerifier)) {
            return false ;
        }
        String tmpName = ((WMHostnameVerifier)o).mHostName ;
        if (TextUtils.isEmpty(tmpName)) {
            return false ;
        }
        return mHostName.equals(tmpName) ;
    }

    @Override
    public int hashCode() {
        // Instances with equal names hash alike. Empty ones all share a hash but never compare
        // equal, which the hash contract allows.
        return mHostName.hashCode() ;
    }

    public boolean verify(String hostName, X509Certificate certificate) {
        if (Util.verifyAsIpAddress(hostName)) {
            return verifyIpAddress(hostName, certificate);
        } else {
            return verifyHostname(hostName, certificate);
        }
    }

    private boolean verifyIpAddress(String ipAddress, X509Certificate certificate) {
        List<String> altNames = getSubjectAltNames(certificate, ALT_IPA_NAME);
        for (int i = 0, size = altNames.size(); i < size; i++) {
            // Case is ignored, but the text must match exactly, so an IPv6 address written in a
            // different form from the certificate entry fails.
            if (ipAddress.equalsIgnoreCase(altNames.get(i))) {
                return true;
            }
        }
        return false;
    }

    private boolean verifyHostname(String hostName, X509Certificate certificate) {
        hostName = hostName.toLowerCase(Locale.US);
        boolean hasDns = false;
        List<String> altNames = getSubjectAltNames(certificate, ALT_DNS_NAME);
        for (int i = 0, size = altNames.size(); i < size; i++) {
            // This flag is set by any DNS entry, matching or not, so a certificate with DNS names
            // never falls back to the CN.
            hasDns = true;
            if (verifyHostname(hostName, altNames.get(i))) {
                return true;
            }
        }

        if (!hasDns) {
            X500Principal principal = certificate.getSubjectX500Principal();
            // RFC 2818 advises using the most specific name for matching.
            String cn = new WMDistinguishedNameParser(principal).findMostSpecific("cn");
            if (cn != null) {
                return verifyHostname(hostName, cn);
            }
        }

        return false;
    }


    public static List<String> allSubjectAltNames(X509Certificate certificate) {
        List<String> altIpaNames = getSubjectAltNames(certificate, ALT_IPA_NAME);
        List<String> altDnsNames = getSubjectAltNames(certificate, ALT_DNS_NAME);
        List<String> result = new ArrayList<String>(altIpaNames.size() + altDnsNames.size());
        result.addAll(altIpaNames);
        result.addAll(altDnsNames);
        return result;
    }

    private static List<String> getSubjectAltNames(X509Certificate certificate, int type) {
        List<String> result = new ArrayList<String>();
        try {
            Collection<?> subjectAltNames = certificate.getSubjectAlternativeNames();
            if (subjectAltNames == null) {
                return Collections.emptyList();
            }
            for (Object subjectAltName : subjectAltNames) {
                // Each entry is a list whose first item is the Integer type and whose second is
                // the value. Short or typeless entries are skipped.
                List<?> entry = (List<?>) subjectAltName;
                if (entry == null || entry.size() < 2) {
                    continue;
                }
                Integer altNameType = (Integer) entry.get(0);
                if (altNameType == null) {
                    continue;
                }
                if (altNameType == type) {
                    // For types 2 and 7 the value is a String, so this cast holds for the types
                    // this class asks for.
                    String altName = (String) entry.get(1);
                    if (altName != null) {
                        result.add(altName);
                    }
                }
            }
            return result;
        } catch (CertificateParsingException e) {
            // Unparsable extensions are treated like absent ones. verifyIpAddress then fails, and
            // verifyHostname falls back to the CN.
            return Collections.emptyList();
        }
    }

    private boolean verifyHostname(String hostName, String cn) {
        // Check that the strings aren't both empty, that neither Strings starts
        // or ends with '.', and that double dots didn't appear together.
        if (hostName == null || hostName.length() == 0 || hostName.startsWith(".")
                || hostName.endsWith("..") || cn == null || cn.length() == 0 || cn.startsWith(".")
                || cn.endsWith("..")) {
            return false;
        }

        // Appending a final dot to both sides makes "example.com" and "example.com." compare
        // equal.
        if (!hostName.endsWith(".")) {
            hostName += '.';
        }
        if (!cn.endsWith(".")) {
            cn += '.';
        }
        // hostName arrives already lowercased from its caller, so only cn needs lowering here.
        cn = cn.toLowerCase(Locale.US);

        if (!cn.contains("*")) {
            return hostName.equals(cn);
        }

        // Both Strings contain significant content - check for wildcard
        // coverage.

        // Wildcard must be in the left-most label.

        if (!cn.startsWith("*.") || cn.indexOf('*', 1) != -1 || hostName.length() < cn.length()
                || "*.".equals(cn)) {
            // This rejects a wildcard that is not the whole first label, a second '*', a bare
            // "*.", and a host shorter than the pattern. For example, "b.com." against "*.b.com."
            // fails on length.
            return false;
        }

        // Check that the hostName ends with the substring after the wildcard.
        cn = cn.substring(1); // ditch the wildcard
        if (!hostName.endsWith(cn)) {
            return false;
        }

        // Example: "a.b.com." (8 chars) with suffix ".b.com." (7 chars) gives 1. The only char
        // before the suffix is 'a', with no dot, so the match holds.
        int suffixStartIndexInHostname = hostName.length() - cn.length();

        if (suffixStartIndexInHostname > 0) {
            // This particular wildcard is not very 'wild'. It doesn't cover any
            // dot characters.
            int dotPrecedingSuffixInHostname = suffixStartIndexInHostname - 1;
            int lastDotBeforeSuffixStartInHostname = hostName.lastIndexOf('.',
                    dotPrecedingSuffixInHostname);
            // With "x.a.b.com." the index is 3 and a dot sits at position 1, so the wildcard would
            // span two labels and the match is refused.
            if (lastDotBeforeSuffixStartInHostname != -1) {
                return false;
            }
        }
        return true;
    }
}
