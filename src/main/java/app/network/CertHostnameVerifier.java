/*
 * Checks during a TLS handshake that the server's leaf certificate names the requested host.
 * verify takes the first peer certificate and passes it to verifyHost. IP literals go to an exact
 * match against IP-address subject alternative names. All other hosts go to a case-insensitive
 * match against DNS names, which may use one leading wildcard label. The subject common name is
 * used only when the certificate lists no DNS names at all. The stored host plays no part in
 * verification; it only gives instances their equality and hash.
 */
package app.network;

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

public final class CertHostnameVerifier implements HostnameVerifier {

    /**
     * Tag numbers as reported by X509Certificate.getSubjectAlternativeNames, which follows the
     * X.509 GeneralName choices: 7 for iPAddress, 2 for dNSName.
     */
    public final static int IP_ADDRESS_TYPE = 7;

    public final static int DNS_NAME_TYPE = 2;

    /**
     * Null and empty input are both stored as the empty string, so hashCode never sees null.
     */
    public final String host;

    public CertHostnameVerifier(String host) {
        if (TextUtils.isEmpty(host)) {
            this.host = "";
        } else {
            this.host = host;
        }
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        boolean isVerified = false;
        try {
            // Index 0 is the server's own certificate; the rest of the chain is not examined here.
            // An SSLException, such as for an unverified peer, yields false rather than
            // propagating.
            X509Certificate cert = (X509Certificate) session.getPeerCertificates()[0];
            isVerified = verifyHost(hostname, cert);
        } catch (SSLException e) {
            isVerified = false;
        }
        return isVerified;
    }

    @Override
    public boolean equals(Object object) {
        // An empty host never equals anything, not even another instance whose host is also empty.
        if (TextUtils.isEmpty(this.host)) {
            return false;
        }
        if (!(object instanceof CertHostnameVerifier)) {
            return false;
        }
        String otherHost = ((CertHostnameVerifier) object).host;
        if (TextUtils.isEmpty(otherHost)) {
            return false;
        }
        return this.host.equals(otherHost);
    }

    @Override
    public int hashCode() {
        return this.host.hashCode();
    }

    public boolean verifyHost(String hostname, X509Certificate certificate) {
        return Util.verifyAsIpAddress(hostname) ? verifyIpAddress(hostname, certificate)
                : verifyDnsName(hostname, certificate);

    }

    private boolean verifyIpAddress(String hostname, X509Certificate certificate) {
        List<String> altNames = getSubjectAltNamesOfType(certificate, IP_ADDRESS_TYPE);
        for (int i = 0, size = altNames.size(); i < size; i++) {
            if (hostname.equalsIgnoreCase(altNames.get(i))) {
                return true;
            }
        }
        return false;
    }

    private boolean verifyDnsName(String hostname, X509Certificate certificate) {
        boolean hasDns = false;

        // Lower-casing with Locale.US keeps the result independent of the device's default locale.
        final String lowCaseHost = hostname.toLowerCase(Locale.US);
        final List<String> altNames = getSubjectAltNamesOfType(certificate, DNS_NAME_TYPE);
        for (int i = 0, size = altNames.size(); i < size; i++) {
            hasDns = true;
            if (matchWildcardHost(lowCaseHost, altNames.get(i))) {
                return true;
            }
        }

        // hasDns is set as soon as any DNS alternative name exists, so a certificate whose DNS
        // names all fail never falls back to its common name.
        if (!hasDns) {
            X500Principal principal = certificate.getSubjectX500Principal();
            String cn = (new X500NameParser(principal)).getValueByKeyword("cn");
            if (null != cn) {
                return matchWildcardHost(lowCaseHost, cn);
            }
        }
        return false;
    }

    public static List<String> getSubjectAltNames(X509Certificate certificate) {
        List<String> ipList = getSubjectAltNamesOfType(certificate, IP_ADDRESS_TYPE);
        List<String> dnsList = getSubjectAltNamesOfType(certificate, DNS_NAME_TYPE);
        // The combined list holds IP names first, then DNS names.
        List<String> result = new ArrayList<>(ipList.size() + dnsList.size());
        result.addAll(ipList);
        result.addAll(dnsList);
        return result;
    }

    private static List<String> getSubjectAltNamesOfType(X509Certificate certificate, int type) {
        List<String> result = new ArrayList<>();
        try {
            Collection<List<?>> subjectAltNames = certificate.getSubjectAlternativeNames();
            if (subjectAltNames == null) {
                return Collections.emptyList();
            }
            for (List<?> altName : subjectAltNames) {
                // Entries with fewer than two elements carry no value to read and are skipped.
                if (altName == null || altName.size() < 2) {
                    continue;
                }
                Integer kind = (Integer) altName.get(0);
                if (kind == null || kind.intValue() != type) {
                    continue;
                }
                String altNameContent = (String) altName.get(1);
                if (altNameContent != null) {
                    result.add(altNameContent);
                }
            }
            return result;
        } catch (CertificateParsingException e) {
            return Collections.emptyList();
        }
    }

    /**
     * Matches a lower-case host name against a certificate name that may begin
     * with a single "*." wildcard label.
     */
    private boolean matchWildcardHost(String host, String pattern) {
        boolean matched = false;

        // Rejects empty names, a leading dot and a trailing double dot on either side before any
        // matching.
        if (null == host ||
                0 == host.length() ||
                host.startsWith(".") ||
                host.endsWith("..") ||
                null == pattern ||
                0 == pattern.length() ||
                pattern.startsWith(".") ||
                pattern.endsWith("..")) {
            return matched;
        }

        // Both sides get a trailing dot so that "example.com" and "example.com." compare equal.
        if (!host.endsWith(".")) {
            host += '.';
        }
        if (!pattern.endsWith(".")) {
            pattern += '.';
        }

        // The host was already lower-cased by verifyDnsName; only the pattern is lowered here.
        pattern = pattern.toLowerCase(Locale.US);

        // Without a '*' the match is exact. A wildcard is accepted only as the whole first label,
        // only once, and never as the bare "*.".
        if (!pattern.contains("*")) {
            matched = host.equals(pattern);
        } else if (pattern.startsWith("*.") &&
                pattern.indexOf('*', 1) == -1 &&
                host.length() >= pattern.length() &&
                !"*.".equals(pattern)) {
            String suffix = pattern.substring(1);
            if (host.endsWith(suffix)) {
                int suffixStartIndexInHost = host.length() - suffix.length();
                if (suffixStartIndexInHost > 0 &&
                        host.lastIndexOf('.', suffixStartIndexInHost - 1) != -1) {
                    matched = false;
                } else {
                    matched = true;
                }
            }
        }

        return matched;
    }

}
