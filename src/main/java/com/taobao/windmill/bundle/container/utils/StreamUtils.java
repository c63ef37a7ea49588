/*
 * Writes a byte array to an output stream, or reads an input stream fully into a byte array,
 * closing the given stream in both cases. Close failures are printed and swallowed, while read or
 * write errors propagate as IOException.
 */
package com.taobao.windmill.bundle.container.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtils {
  /**
   * Returns true whenever it returns normally; a failed write throws instead.
   */
  public static boolean writeBytes(OutputStream output, byte[] data) throws IOException {
    try {
      output.write(data);
    } finally {
      if (output != null) {
        try {
          output.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
    return true;
  }

  public static byte[] readBytes(InputStream input) throws IOException {
    // A null input returns null without reading anything.
    if (input == null) {
      if (null != null) {
        try {
          ((ByteArrayOutputStream) null).close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
      if (input != null) {
        try {
          input.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
      return null;
    }

    ByteArrayOutputStream output = null;
    try {
      output = new ByteArrayOutputStream(2048);
      byte[] buffer = new byte[1024];
      int n;
      // Reads in 1 KiB chunks until end of stream into an output buffer that starts at 2 KiB and
      // grows as needed.
      while ((n = input.read(buffer)) != -1) {
        output.write(buffer, 0, n);
      }
      return output.toByteArray();
    } finally {
      if (output != null) {
        try {
          output.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
      if (input != null) {
        try {
          input.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
  }
}
