/*
 * Checks that a patch APK is signed with the same certificate as the host app. The constructor
 * reads the public key from the app's first signing certificate. verifyApk then reads each
 * non-signature jar entry to the end so that JarFile verification fills in its certificates, and
 * it accepts an entry only if one of those certificates verifies with that key. It also requires
 * at least one dex entry, and read or security errors yield false.
 */
package me.ele.instantfix;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 *  校验补丁apk的签名证书是否与宿主应用的签名一致
 */
class SignatureVerifier {
    private static final String TAG = SignatureVerifier.class.getSimpleName();
    private final Context context;
    /**
     * Stays null if the package info or the certificate could not be read in the constructor.
     */
    private PublicKey publicKey;

    public SignatureVerifier(Context context) {
        this.context = context;
        loadPublicKey(context);
    }

    /**
     * Every entry except the signature files is checked. Returns false when there is no entry ending
     * in ".dex", when an entry has no matching certificates, or when the file cannot be read.
     */
    public boolean verifyApk(File apkFile) {
        JarFile jarFile = null;
        try {
            jarFile = new JarFile(apkFile);

            JarEntry dexEntry = null;
            for (Enumeration<JarEntry> entries = jarFile.entries(); entries.hasMoreElements();) {
                JarEntry jarEntry = entries.nextElement();
                // Directories and signature files in META-INF are skipped because they carry no
                // per-entry certificates.
                if (jarEntry.isDirectory() || isSignatureFile(jarEntry.getName())) {
                    continue;
                }
                // JarEntry.getCertificates returns data only once the entry's stream has been read
                // to the end, so the entry is drained first.
                drainEntry(jarFile, jarEntry);
                Certificate[] entryCerts = jarEntry.getCertificates();
                if (entryCerts == null || !verifyCertificates(apkFile, entryCerts)) {
                    return false;
                }
                // The first .dex entry is remembered; an archive without any dex entry is rejected
                // after the loop.
                if (dexEntry == null && jarEntry.getName().endsWith(".dex")) {
                    dexEntry = jarEntry;
                }
            }
            if (dexEntry == null) {
                return false;
            }

            drainEntry(jarFile, dexEntry);

            Certificate[] certs = dexEntry.getCertificates();
            return certs != null && verifyCertificates(apkFile, certs);
        } catch (IOException e) {
            Logger2.error(TAG, apkFile.getAbsolutePath(), e);
            return false;
        } catch (SecurityException e) {
            Logger2.error(TAG, apkFile.getAbsolutePath(), e);
            return false;
        } finally {
            if (jarFile != null) {
                try {
                    jarFile.close();
                } catch (IOException e) {
                    Logger2.error(TAG, apkFile.getAbsolutePath(), e);
                }
            }
        }
    }

    /**
     * Matches only files placed directly inside META-INF, meaning no slash after index 9, the
     * length of "META-INF/". They must have a manifest, signature-file or signature-block
     * extension, or a SIG- prefix. For example META-INF/CERT.RSA matches, while
     * META-INF/sub/CERT.RSA and assets/CERT.RSA do not.
     */
    private boolean isSignatureFile(String name) {
        String upper = name.toUpperCase(java.util.Locale.US);
        if (!upper.startsWith("META-INF/") || upper.indexOf('/', 9) >= 0) {
            return false;
        }
        return upper.endsWith(".MF") || upper.endsWith(".SF") || upper.endsWith(".RSA")
                || upper.endsWith(".DSA") || upper.endsWith(".EC") || upper.startsWith("META-INF/SIG-");
    }

    /**
     * Ensure an apk entry is read all the way to the end, so that its signer information
     * is fully populated.
     */
    private void drainEntry(JarFile apkFile, JarEntry entry) throws IOException {
        InputStream stream = null;
        try {
            stream = apkFile.getInputStream(entry);
            byte[] buffer = new byte[8192];
            // The bytes are thrown away; only reaching the end of the stream matters.
            while (stream.read(buffer) > 0) {
            }
        } finally {
            if (stream != null) {
                stream.close();
            }
        }
    }

    /**
     * Succeeds as soon as any one certificate verifies with the app key; each failed certificate
     * is only logged, and an empty array gives false.
     */
    private boolean verifyCertificates(File apkFile, Certificate[] certs) {
        if (certs.length > 0) {
            // 从最后一个证书开始反向匹配
            for (int i = certs.length - 1; i >= 0; i--) {
                try {
                    certs[i].verify(publicKey);
                    return true;
                } catch (Exception e) {
                    Logger2.error(TAG, apkFile.getAbsolutePath(), e);
                }
            }
        }
        return false;
    }

    private void loadPublicKey(Context ctx) {
        try {
            final CertificateFactory cert = CertificateFactory.getInstance("X.509");
            PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo(
                    ctx.getPackageName(),
                    PackageManager.GET_SIGNATURES
            );

            // Only the first signature is used, so an app with several signers is compared against
            // signatures[0] alone.
            final byte[] signatureBytes = packageInfo.signatures[0].toByteArray();
            publicKey = ((X509Certificate) cert.generateCertificate(new ByteArrayInputStream(signatureBytes))).getPublicKey();
        } catch (PackageManager.NameNotFoundException e) {
            Logger2.error(TAG, "init", e);
        } catch (CertificateException e) {
            Logger2.error(TAG, "init", e);
        }
    }
}
