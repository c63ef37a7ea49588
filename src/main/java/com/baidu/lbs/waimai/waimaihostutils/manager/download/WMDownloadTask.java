/*
 * Downloads one request over HttpURLConnection into its destination file, reporting progress,
 * completion or failure through the callback delivery. run checks an optional pre-download
 * interceptor, then executeDownload opens the connection with custom headers, readResponseHeaders
 * stores the expected length in mContentLength, and receiveData deletes any old file, recreates it
 * and hands both streams to readData. readData loops over chunks, writing each one and advancing
 * mCurrentBytes, a field that readFromResponse and the progress report also read. Failure and
 * completion are reported by updateDownloadFailed and updateDownloadComplete, which post a
 * callback and then call finish on the request.
 */
package com.baidu.lbs.waimai.waimaihostutils.manager.download;

import com.baidu.waimai.comuilib.log.WMLog;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * 对应每个文件下载的下载线程类
 */
public class WMDownloadTask implements Runnable {
    public static final int DEFAULT_READ_TIMEOUT = 30 * 1000; // in milliseconds
    public static final int DEFAULT_CONNECT_TIMEOUT = 30 * 1000; // in milliseconds
    /**
     * Size of the reusable buffer that readData fills on each read, so each chunk written to the
     * file is at most 4096 bytes.
     */
    private final int BUFFER_SIZE = 4096;

    private WMDownloadRequest mDownloadRequest;
    /**
     * Every progress, completion and failure notification from this task goes through this
     * delivery object.
     */
    private WMDownloadManager.CallBackDelivery mCallBackDelivery;
    /**
     * Target file store total size
     **/
    private long mContentLength;
    /**
     * Total data received so far
     **/
    private long mCurrentBytes;

    /**
     * @param downloadRequest   the download request
     * @param callBackDelivery the callback delivery against passed handler
     */
    public WMDownloadTask(WMDownloadRequest downloadRequest, WMDownloadManager.CallBackDelivery callBackDelivery) {
        mDownloadRequest = downloadRequest;
        mCallBackDelivery = callBackDelivery;
    }

    @Override
    public void run() {
        // A null request has nothing to report a failure against, so it escapes run as an
        // exception instead of a callback.
        if (mDownloadRequest == null) {
            throw new NullPointerException("DownloadRequest is null");
        } else if (mDownloadRequest.getDownloadInterceptor() != null && mDownloadRequest.getDownloadInterceptor().onInterceptPreDownload(mDownloadRequest)) {
            // A true result from onInterceptPreDownload vetoes the download, which is reported as
            // a failure before any connection is opened.
            updateDownloadFailed(mDownloadRequest);
        } else {
            String downloadUrl = mDownloadRequest.getUri().toString();
            executeDownload(mDownloadRequest, downloadUrl);
        }
    }

    private void executeDownload(WMDownloadRequest downloadRequest, String downloadUrl) {
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(downloadUrl);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setConnectTimeout(DEFAULT_CONNECT_TIMEOUT);
            urlConnection.setReadTimeout(DEFAULT_READ_TIMEOUT);
            // Custom headers must be set here, before readResponseHeaders asks for a header field,
            // because that call makes the connection send the request.
            HashMap<String, String> headers = downloadRequest.getCustomHeaders();
            if (headers != null) {
                for (String key : headers.keySet()) {
                    String value = headers.get(key);
                    urlConnection.addRequestProperty(key, value);
                }
            }
            // The header read must come first so that mContentLength is set before readData
            // reports progress.
            readResponseHeaders(downloadRequest, urlConnection);
            receiveData(downloadRequest, urlConnection);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            updateDownloadFailed(downloadRequest);
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            updateDownloadFailed(downloadRequest);
        } catch (ConnectTimeoutException e) {
            e.printStackTrace();
            updateDownloadFailed(downloadRequest);
        } catch (IOException e) {
            e.printStackTrace();
            updateDownloadFailed(downloadRequest);
        } catch (Exception e) {
            e.printStackTrace();
            updateDownloadFailed(downloadRequest);
        } finally {
            // Runs on both success and failure paths, so the connection is released whatever the
            // outcome.
            if (urlConnection != null) urlConnection.disconnect();
        }
    }

    private int readResponseHeaders(WMDownloadRequest downloadRequest, HttpURLConnection urlConnection) {
        final String transferEncoding = urlConnection.getHeaderField("Transfer-Encoding");
        // Reset first so that a length from an earlier run never remains when the response has no
        // usable Content-Length.
        mContentLength = -1;

        if (transferEncoding == null) {
            // Content-Length is read only when there is no Transfer-Encoding header; for example
            // "Content-Length: 2048" gives 2048, and a missing header gives -1.
            mContentLength = getHeaderFieldLong(urlConnection, "Content-Length", -1);
        } else {
            WMLog.v("Ignoring Content-Length since Transfer-Encoding is also defined for Downloaded Id " +
                            downloadRequest.getDownloadId()
            );
        }

        if (mContentLength == -1 && (transferEncoding == null || !transferEncoding.equalsIgnoreCase("chunked"))) {
            return -1;
        } else {
            return 1;
        }
    }

    /**
     * Long.parseLong throws NumberFormatException on null as well as on non-numeric text, so both
     * an absent header and a malformed one return defaultValue.
     */
    private long getHeaderFieldLong(URLConnection urlConnection, String key, long defaultValue) {
        try {
            return Long.parseLong(urlConnection.getHeaderField(key));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    private void receiveData(WMDownloadRequest downloadRequest, HttpURLConnection urlConnection) {
        InputStream in = null;
        OutputStream out = null;
        FileDescriptor outFd = null;
        // Deleting first means the append-mode stream opened below starts writing into an empty
        // file.
        cleanupDestination(downloadRequest);
        try {
            in = urlConnection.getInputStream();
            boolean error = false;
            File file = new File(downloadRequest.getDestinationPath());
            if (!file.exists()) {
                try {
                    File parent = file.getParentFile();
                    if (parent != null && !parent.exists()) {
                        // If the directories cannot be made, createNewFile throws IOException,
                        // which the catch below reports as a failure.
                        parent.mkdirs();
                    }
                    if (!file.createNewFile()) {
                        error = true;
                        updateDownloadFailed(downloadRequest);
                    }
                } catch (IOException e) {
                    // Nothing when create file.
                    e.printStackTrace();
                    error = true;
                    updateDownloadFailed(downloadRequest);
                }
            }
            if (!error) {
                try {
                    // The descriptor is kept so the finally block can sync the written data to
                    // disk before closing.
                    out = new FileOutputStream(file, true);
                    outFd = ((FileOutputStream) out).getFD();
                } catch (IOException e) {
                    // Nothing when open output stream.
                    e.printStackTrace();
                }
                // Start streaming data
                if (in == null) {
                    updateDownloadFailed(downloadRequest);
                } else if (out == null) {
                    updateDownloadFailed(downloadRequest);
                } else {
                    readData(downloadRequest, in, out);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            updateDownloadFailed(downloadRequest);
        } finally {
            // Input is closed first; the output is then flushed and synced, and closed in a nested
            // finally so that close still runs if sync throws.
            try {
                if (in != null) in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (out != null) out.flush();
                if (outFd != null) outFd.sync();

            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (out != null) out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void cleanupDestination(WMDownloadRequest downloadRequest) {
        WMLog.d("cleanupDestination() deleting " + downloadRequest.getDestinationPath());
        File destinationFile = new File(downloadRequest.getDestinationPath());
        if (destinationFile.exists()) {
            destinationFile.delete();
        }
    }

    private void readData(WMDownloadRequest downloadRequest, InputStream in, OutputStream out) {
        final byte data[] = new byte[BUFFER_SIZE];
        // Reset so progress counts only the bytes of this attempt.
        mCurrentBytes = 0;

        // Start streaming data
        WMLog.v("Content Length: " + mContentLength + " for Download Id " + downloadRequest.getDownloadId());
        for (; ; ) {
            // Cancellation is checked before each read, so it takes effect between chunks and is
            // reported as a failure.
            if (downloadRequest.isCancelled()) {
                WMLog.v("Stopping the download as Download Request is cancelled for Downloaded Id " + downloadRequest.getDownloadId());
                updateDownloadFailed(downloadRequest);
                return;
            }

            int byteCount = readFromResponse(downloadRequest, data, in);

            // Progress is reported only when the total length is known and positive, and is
            // computed before the new chunk is counted, e.g. 1024 of 4096 bytes gives 25; the
            // check that follows end of stream reports the final figure.
            if (mContentLength != -1 && mContentLength > 0) {
                // The multiplication is done in long, so large files do not overflow before the
                // division.
                int progress = (int) ((mCurrentBytes * 100) / mContentLength);
                updateDownloadProgress(downloadRequest, progress, mCurrentBytes);
            }

            if (byteCount == -1) {
                updateDownloadComplete(downloadRequest);
                return;
            } else if (byteCount == Integer.MIN_VALUE) {
                return;
            } else {
                boolean isWritten = writeDataToDestination(downloadRequest, data, byteCount, out);
                if (!isWritten) {
                    updateDownloadFailed(downloadRequest);
                    return;
                } else {
                    // The counter advances only after the chunk is written successfully.
                    mCurrentBytes += byteCount;
                }

            }
        }
    }

    /**
     * @return -1 to indicate download is completed
     * Integer.Min_Value is returned if there is some error
     * Otherwise, returns the bytes read for the query
     */
    private int readFromResponse(WMDownloadRequest downloadRequest, byte[] data, InputStream entityStream) {
        int byteCount = -1;
        try {
            byteCount = entityStream.read(data);
        } catch (IOException e) {
            // Unless the content length is known and not yet reached, this message is taken as a
            // normal end, so the download completes with the bytes received so far.
            if ("unexpected end of stream".equals(e.getMessage())
                    && (mContentLength <= 0 || mCurrentBytes >= mContentLength)) {
                return -1;
            }
            // Any other read error, including a read timeout, is reported here, so executeDownload
            // never sees it.
            updateDownloadFailed(downloadRequest);
            return Integer.MIN_VALUE;
        }
        return byteCount;
    }

    /**
     * Any exception from the write is turned into a false result after a failure callback is
     * posted.
     */
    private boolean writeDataToDestination(WMDownloadRequest downloadRequest, byte[] data, int byteCount, OutputStream out) {
        boolean error = false;
        try {
            out.write(data, 0, byteCount);
        } catch (IOException e) {
            error = true;
            updateDownloadFailed(downloadRequest);
        } catch (Exception e) {
            updateDownloadFailed(downloadRequest);
            error = true;
        }
        return !error;
    }

    private void updateDownloadFailed(WMDownloadRequest downloadRequest) {
        mCallBackDelivery.postDownloadFailed(downloadRequest);
        // finish is called after the callback is posted, on every failure path that reaches this
        // method.
        downloadRequest.finish();
    }

    private void updateDownloadComplete(WMDownloadRequest downloadRequest) {
        // The post-download interceptor can reject the completed file, which turns the result into
        // a failure; mDownloadRequest is the same object that run passed down as downloadRequest.
        if (mDownloadRequest.getDownloadInterceptor() != null
                && mDownloadRequest.getDownloadInterceptor().onInterceptPostDownload(mDownloadRequest)) {
            updateDownloadFailed(mDownloadRequest);
        } else {
            mCallBackDelivery.postDownloadComplete(downloadRequest);
            downloadRequest.finish();
        }
    }

    private void updateDownloadProgress(WMDownloadRequest downloadRequest, int progress, long downloadedBytes) {
        // The total length is passed along with the byte count and percentage; readData calls this
        // only when that length is positive.
        mCallBackDelivery.postProgressUpdate(downloadRequest, mContentLength, downloadedBytes, progress);
    }

}
