/*
 * Downloads the file at the checker's URL to its apk path in 1 KB chunks on a background thread,
 * posting progress through the checker's handler. It reads and writes fields shared with
 * UpgradeChecker: totalLength and progress for the handler's message 1, message 2 when the stream
 * ends, and the downloaded flag, which the cancel click sets to stop the loop.
 */
package com.baidu.lbs.waimai;

import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

final class ApkDownloadTask implements Runnable {

    private UpgradeChecker upgrader;
    private InputStream inputStream;
    private FileOutputStream outputStream;

    ApkDownloadTask(UpgradeChecker upgrader) {
        this.upgrader = upgrader;
    }

    @Override
    public final void run() {
        HttpURLConnection conn;
        // Each read fills at most 1024 bytes.
        byte[] buffer = new byte[1024];
        int readLength;
        int offset = 0;
        try {
            URL url = new URL(upgrader.downloadUrl);
            conn = (HttpURLConnection)url.openConnection();
            conn.connect();
            // getContentLength gives -1 when the server sends no length.
            upgrader.totalLength = conn.getContentLength();
            inputStream = conn.getInputStream();
            outputStream = new FileOutputStream(new File(upgrader.apkPath));
            do {
                readLength = inputStream.read(buffer);
                offset += readLength;
                // Example: 51200 bytes read of 102400 gives 0.5 * 100 = 50.
                upgrader.progress = (int)(((float)offset / (float)upgrader.totalLength) * 100);
                upgrader.handler.sendEmptyMessage(1);
                // read returns -1 at end of stream, and message 2 makes the handler close the
                // dialog and open the installer.
                if (readLength <= 0) {
                    upgrader.handler.sendEmptyMessage(2);
                    break;
                }
                outputStream.write(buffer, 0, readLength);
            } while (!upgrader.downloaded);
            // The partial file is deleted only when the flag was set; after a normal end, with the
            // flag still false, the file is kept for install.
            if (upgrader.downloaded) {
                Utils.deleteFile(upgrader.apkPath);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases both streams after success, cancel or an IOException.
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
