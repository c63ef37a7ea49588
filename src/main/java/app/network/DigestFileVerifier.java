/*
 * Checks a downloaded patch file by hashing its contents with a named MessageDigest algorithm and
 * comparing the hex result to an expected signature.
 */
package app.network;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;

import me.ele.patch.download.PatchFileFilter;

import okhttp3.internal.Util;

import okio.BufferedSource;
import okio.ByteString;
import okio.Okio;

public class DigestFileVerifier implements PatchFileFilter {

    private String algorithm;

    public DigestFileVerifier(String algorithm) {
        this.algorithm = algorithm;
        // Here the algorithm is only checked for emptiness; an unknown name is caught later in
        // accept, which then returns false.
        if (TextUtils.isEmpty(algorithm)) {
            throw new IllegalArgumentException("algorithm is empty");
        }
    }

    @Override
    public boolean accept(File file, String sign) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance(algorithm);
        } catch (Exception e) {
            return false;
        }
        // A missing file or any read error yields false rather than an exception.
        if (!file.exists()) {
            return false;
        }
        BufferedSource source = null;
        try {
            source = Okio.buffer(Okio.source(file));
            byte[] buffer = new byte[2048];
            int len;
            while ((len = source.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            // The digest is hex-encoded and compared ignoring case, so an uppercase sign matches;
            // a null sign never matches.
            String realSign = ByteString.of(digest.digest()).hex();
            return realSign.equalsIgnoreCase(sign);
        } catch (IOException e) {
            return false;
        } finally {
            Util.closeQuietly(source);
        }
    }
}
