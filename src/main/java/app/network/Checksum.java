/*
 * Computes message digests of files and strings and renders them as lowercase hex text. File
 * hashing streams the file in 1 KB chunks through a MessageDigest chosen by algorithm name. The
 * hex helpers build on that byte digest, and md5 is a shortcut that hashes a string with MD5.
 */
package app.network;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Checksum {
    /**
     * Reads until read returns -1 and feeds only the bytes actually read. Any I/O failure,
     * including a missing file, is rethrown as a RuntimeException, while an unknown algorithm name
     * leaves the result null.
     */
    public static byte[] digestFileBytes(String path, String method) {
        byte[] digestByte = null;
        try (InputStream inputStream = new FileInputStream(path)) {
            byte[] buffer = new byte[1024];
            MessageDigest complete = MessageDigest.getInstance(method);
            int numRead;
            do {
                numRead = inputStream.read(buffer);
                if (numRead > 0) {
                    complete.update(buffer, 0, numRead);
                }
            } while (numRead != -1);
            digestByte = complete.digest();
        } catch (IOException e) {
            throw new RuntimeException("cannot find file " + path);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return digestByte;
    }

    public static String digestFile(File file, String method) {
        return digestFileHex(file.getAbsolutePath(), method);
    }

    public static String digestFileHex(String path, String method) {
        byte[] digest = digestFileBytes(path, method);
        String result = "";
        for (int i = 0; i < digest.length; i++) {
            // Adding 0x100 forces three hex digits, so dropping the first one keeps a leading
            // zero: byte 0x0a becomes 0x10a, then "10a", then "0a".
            result += Integer.toString((digest[i] & 0xff) + 0x100, 16).substring(1);
        }
        return result;
    }

    public static String digestStringHex(String str, String method) {
        String result = null;
        try {
            MessageDigest digest = MessageDigest.getInstance(method);
            // getBytes uses the platform default charset, so the digest of non-ASCII text depends
            // on that charset.
            digest.update(str.getBytes());
            byte[] bytes = digest.digest();
            StringBuffer stringBuffer = new StringBuffer();
            for (byte aByte : bytes) {
                stringBuffer.append(String.format("%02x", aByte & 0xff));
            }

            result = stringBuffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String md5(String str) {
        return digestStringHex(str, "MD5");
    }
}
