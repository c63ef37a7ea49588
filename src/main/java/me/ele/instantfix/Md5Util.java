/*
 * Computes a file's MD5 digest as a lowercase hex string. getMd5 passes the absolute path to
 * hexDigest, which gets the raw bytes from digestBytes and encodes them two hex digits per byte;
 * any failure is logged and yields the empty string.
 */
package me.ele.instantfix;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

class Md5Util {
    public static String getMd5(File file) {
        return hexDigest(file.getAbsolutePath(), "MD5");
    }

    private static String hexDigest(String fileName, String algorithm) {
        byte[] bytes;
        String digest = "";

        try {
            bytes = digestBytes(fileName, algorithm);

            for (int i = 0; i < bytes.length; ++i) {
                // Adding 256 forces three hex digits, so substring(1) keeps exactly two with any
                // leading zero; e.g. byte 0x0A gives 266, "10a", then "0a".
                digest = digest + Integer.toString(256 + (bytes[i] & 255), 16).substring(1);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        return digest;
    }

    private static byte[] digestBytes(String fileName, String algorithm) {
        try (InputStream input = new FileInputStream(fileName)) {
            byte[] buffer = new byte[1024];
            MessageDigest messageDigest = MessageDigest.getInstance(algorithm);

            int numRead;
            do {
                numRead = input.read(buffer);
                if (numRead > 0) {
                    messageDigest.update(buffer, 0, numRead);
                }
            } while (numRead != -1);

            return messageDigest.digest();
        } catch (IOException e) {
            // Read and algorithm failures become unchecked exceptions so that hexDigest's catch
            // handles them.
            throw new RuntimeException(e);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }
}
