/*
 * Streams a file through MD5 in 1024-byte chunks and returns the 16-byte digest as 32 uppercase
 * hex characters, or null when the file cannot be opened or read.
 */
package com.baidu.lbs.waimai.util;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public final class FileMd5Util {

    /**
     * 计算文件MD5值
     * @param filePath 文件的绝对地址
     */
    public static String computeFileMd5(String filePath) {
        InputStream in = null;
        try {
            in = new FileInputStream(filePath);
            int BUF_LENGTH = 1024;
            byte[] buffer = new byte[BUF_LENGTH];
            MessageDigest messageDigest = MessageDigest
                    .getInstance("MD5");
            int readLen;
            // read returns -1 at end of stream, which ends the loop; each chunk is fed with its
            // actual length.
            while ((readLen = in.read(buffer)) > 0) {
                messageDigest.update(buffer, 0, readLen);
            }
            // The finally block closes the stream again, and any exception from that second close
            // is ignored.
            in.close();

            return toHexString(messageDigest.digest());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }

        return null;
    }

    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     * 转成16进制字符串
     */
    private static String toHexString(byte[] b) {
        StringBuilder sb = new StringBuilder(b.length * 2);
        for (int i = 0; i < b.length; i++) {
            // Writes the high nibble, then the low one; masking drops sign extension, so byte 0xA7
            // (negative as a Java byte) gives 'A' then '7'.
            sb.append(HEX_DIGITS[(b[i] & 0xf0) >>> 4]);
            sb.append(HEX_DIGITS[b[i] & 0x0f]);
        }
        return sb.toString();
    }
}
