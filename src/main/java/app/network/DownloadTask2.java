/*
 * Runs one download to a file on the thread that calls run. The flow is: run checks the
 * pre-download interceptor, connect opens the HTTP connection with the request headers,
 * readContentLength records the expected size, and download recreates the destination file.
 * transfer then copies 4096-byte chunks and reports progress until end of stream, cancellation or
 * an error. Success and failure are reported to the listener, and request.remove() follows each
 * report. The contentLength and bytesDownloaded fields are shared state across readContentLength,
 * readChunk, transfer and onProgress.
 */
package app.network;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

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

public class DownloadTask2
  implements Runnable
{
  /**
   * Both timeouts are in milliseconds (30 seconds) and are applied in connect.
   */
  public static final int DEFAULT_CONNECT_TIMEOUT = 30000;
  public static final int DEFAULT_READ_TIMEOUT = 30000;
  public final int bufferSize = 4096;
  public long bytesDownloaded;
  /**
   * Set to -1 when the size is unknown, for example when the response has no usable Content-Length
   * or it is ignored because Transfer-Encoding is present.
   */
  public long contentLength;
  public DownloadManager2.DownloadDelivery listener;
  public DownloadRequest request;
  
  public DownloadTask2(DownloadRequest request, DownloadManager2.DownloadDelivery listener)
  {
    this.request = request;
    this.listener = listener;
  }
  
  private void connect(DownloadRequest request, String url)
  {
    HttpURLConnection connection = null;
    try
    {
      // Every exception from here on, including timeouts and I/O errors, ends in onDownloadFailed,
      // and the finally block always disconnects.
      connection = (HttpURLConnection)new URL(url).openConnection();
      connection.setConnectTimeout(30000);
      connection.setReadTimeout(30000);
      HashMap<String, String> headers = request.getHeaders();
      if (headers != null)
      {
        for (String key : headers.keySet()) {
          // addRequestProperty adds a value rather than replacing one, so a header already on the
          // connection keeps its earlier value too.
          connection.addRequestProperty(key, headers.get(key));
        }
      }
      // This runs before download so that transfer knows the length for progress. Reading a header
      // field also makes the connection send the request.
      readContentLength(request, connection);
      download(request, connection);
    }
    catch (MalformedURLException e)
    {
      ThrowableExtension.printStackTrace(e);
      onDownloadFailed(request);
    }
    catch (SocketTimeoutException e)
    {
      ThrowableExtension.printStackTrace(e);
      onDownloadFailed(request);
    }
    catch (ConnectTimeoutException e)
    {
      ThrowableExtension.printStackTrace(e);
      onDownloadFailed(request);
    }
    catch (IOException e)
    {
      ThrowableExtension.printStackTrace(e);
      onDownloadFailed(request);
    }
    catch (Exception e)
    {
      ThrowableExtension.printStackTrace(e);
      onDownloadFailed(request);
    }
    finally
    {
      if (connection != null) {
        connection.disconnect();
      }
    }
  }
  
  private void deleteDestination(DownloadRequest request)
  {
    me.ele.star.comuilib.log.Logger.debug("cleanupDestination() deleting " + request.getDestinationPath());
    File file = new File(request.getDestinationPath());
    if (file.exists()) {
      file.delete();
    }
  }
  
  private void download(DownloadRequest request, HttpURLConnection connection)
  {
    FileDescriptor descriptor = null;
    boolean fileUnavailable = true;
    // Deleting first matters because the file is later opened in append mode. A fresh file means
    // only this response's bytes end up in it.
    deleteDestination(request);
    OutputStream outputStream = null;
    InputStream inputStream = null;
    try
    {
      // For an HTTP error status, HttpURLConnection throws an IOException here, and the outer
      // catch turns it into a failure.
      inputStream = connection.getInputStream();
      File file = new File(request.getDestinationPath());
      if (!file.exists())
      {
        try
        {
          File parentFile = file.getParentFile();
          if ((parentFile != null) && (!parentFile.exists())) {
            parentFile.mkdirs();
          }
          // If the file cannot be created, fileUnavailable stays true, so no write is attempted
          // after the failure is delivered.
          if (!file.createNewFile()) {
            onDownloadFailed(request);
          } else {
            fileUnavailable = false;
          }
        }
        catch (IOException e)
        {
          ThrowableExtension.printStackTrace(e);
          onDownloadFailed(request);
        }
      }
      else
      {
        fileUnavailable = false;
      }
      if (!fileUnavailable)
      {
        try
        {
          // append mode; the destination was deleted above
          outputStream = new FileOutputStream(file, true);
          // The descriptor is kept so the finally block can sync the written bytes to storage.
          descriptor = ((FileOutputStream)outputStream).getFD();
        }
        catch (IOException e)
        {
          ThrowableExtension.printStackTrace(e);
        }
        if (inputStream == null) {
          onDownloadFailed(request);
        } else if (outputStream == null) {
          onDownloadFailed(request);
        } else {
          transfer(request, inputStream, outputStream);
        }
      }
    }
    catch (Exception e)
    {
      ThrowableExtension.printStackTrace(e);
      onDownloadFailed(request);
    }
    finally
    {
      if (inputStream != null) {
        try
        {
          inputStream.close();
        }
        catch (IOException e)
        {
          ThrowableExtension.printStackTrace(e);
        }
      }
      // Flushing and syncing happen before close so the data is on disk when the stream is
      // released. The inner finally closes the stream even if flush or sync throws.
      try
      {
        if (outputStream != null) {
          outputStream.flush();
        }
        if (descriptor != null) {
          descriptor.sync();
        }
      }
      catch (IOException e)
      {
        ThrowableExtension.printStackTrace(e);
      }
      finally
      {
        if (outputStream != null) {
          try
          {
            outputStream.close();
          }
          catch (IOException e)
          {
            ThrowableExtension.printStackTrace(e);
          }
        }
      }
    }
  }
  
  // returns -1 when the length is unknown and the response is not chunked
  private int readContentLength(DownloadRequest request, HttpURLConnection connection)
  {
    // Returns 1 when the body length is known or the response is chunked. With "Content-Length:
    // 5000" and no Transfer-Encoding, contentLength becomes 5000 and the result is 1. With
    // "Transfer-Encoding: chunked", contentLength stays -1 and the result is 1. With neither
    // header, the result is -1.
    int result = 1;
    String transferEncoding = connection.getHeaderField("Transfer-Encoding");
    this.contentLength = -1L;
    if (transferEncoding == null) {
      this.contentLength = getHeaderLong(connection, "Content-Length", -1L);
    } else {
      me.ele.star.comuilib.log.Logger.e("Ignoring Content-Length since Transfer-Encoding is also defined for Downloaded Id " + request.getId());
    }
    if ((this.contentLength == -1L) && ((transferEncoding == null) || (!transferEncoding.equalsIgnoreCase("chunked")))) {
      result = -1;
    }
    return result;
  }
  
  private long getHeaderLong(URLConnection connection, String name, long defaultValue)
  {
    try
    {
      // getHeaderField returns null when the header is absent. Long.parseLong(null) throws
      // NumberFormatException, so the default is returned.
      defaultValue = Long.parseLong(connection.getHeaderField(name));
    }
    catch (NumberFormatException e) {}
    return defaultValue;
  }
  
  private int readChunk(DownloadRequest request, byte[] buffer, InputStream inputStream)
  {
    try
    {
      int count = inputStream.read(buffer);
      return count;
    }
    catch (IOException e)
    {
      // This error is treated as a normal end of stream when the length is unknown or every byte
      // has arrived. With contentLength 5000, it counts as success at 5000 bytes and as a failure
      // at 3000.
      if ("unexpected end of stream".equals(e.getMessage())
          && (this.contentLength <= 0L || this.bytesDownloaded >= this.contentLength)) {
        return -1;
      }
      onDownloadFailed(request);
    }
    // Integer.MIN_VALUE tells transfer that the failure has already been delivered, so it stops
    // without reporting again.
    return Integer.MIN_VALUE;
  }
  
  private void transfer(DownloadRequest request, InputStream inputStream, OutputStream outputStream)
  {
    byte[] buffer = new byte[4096];
    this.bytesDownloaded = 0L;
    me.ele.star.comuilib.log.Logger.e("Content Length: " + this.contentLength + " for Download Id " + request.getId());
    // Cancellation is checked before each read, so a cancel takes effect after at most one more
    // chunk.
    while (!request.isCanceled())
    {
      int count = readChunk(request, buffer, inputStream);
      // Progress is computed before the current chunk is added, so it lags by one chunk. With 2048
      // of 8192 bytes already counted it reports 25. The long arithmetic prevents overflow for
      // large files.
      if ((this.contentLength != -1L) && (this.contentLength > 0L)) {
        onProgress(request, (int)(this.bytesDownloaded * 100L / this.contentLength), this.bytesDownloaded);
      }
      if (count == -1)
      {
        onDownloadSucceeded(request);
        return;
      }
      if (count == Integer.MIN_VALUE) {
        return;
      }
      if (!writeChunk(request, buffer, count, outputStream))
      {
        onDownloadFailed(request);
        return;
      }
      // The count is added only after a successful write, so bytesDownloaded matches what reached
      // the file.
      this.bytesDownloaded += count;
    }
    me.ele.star.comuilib.log.Logger.e("Stopping the download as Download Request is cancelled for Downloaded Id " + request.getId());
    // A cancelled download is reported to the listener as a failure.
    onDownloadFailed(request);
  }
  
  private boolean writeChunk(DownloadRequest request, byte[] buffer, int count, OutputStream outputStream)
  {
    try
    {
      outputStream.write(buffer, 0, count);
      return true;
    }
    catch (IOException e)
    {
      onDownloadFailed(request);
    }
    catch (Exception e)
    {
      onDownloadFailed(request);
    }
    return false;
  }
  
  @Override
  public void run()
  {
    if (this.request == null) {
      throw new NullPointerException("DownloadRequest is null");
    }
    // An interceptor that returns true vetoes the download before any connection is made.
    if ((this.request.getInterceptor() != null) && (this.request.getInterceptor().onInterceptPreDownload(this.request)))
    {
      onDownloadFailed(this.request);
      return;
    }
    // The whole download runs synchronously inside run.
    connect(this.request, this.request.getUri().toString());
  }
  
  private void onDownloadFailed(DownloadRequest request)
  {
    // The listener must be non-null, since every outcome goes through it.
    this.listener.deliverFailed(request);
    request.remove();
  }
  
  private void onDownloadSucceeded(DownloadRequest request)
  {
    // The post-download interceptor can turn a finished download into a failure. The written file
    // is not deleted here.
    if ((this.request.getInterceptor() != null) && (this.request.getInterceptor().onInterceptPostDownload(this.request)))
    {
      onDownloadFailed(this.request);
      return;
    }
    this.listener.deliverComplete(request);
    request.remove();
  }
  
  private void onProgress(DownloadRequest request, int progress, long downloaded)
  {
    this.listener.deliverProgress(request, this.contentLength, downloaded, progress);
  }
}
