/*
 * Downloads a URL with a plain GET and writes the response body to the given file path, reporting
 * the outcome through HttpTask's success and exception callbacks.
 */
package app.dialog;

import android.content.Context;

import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.HttpTask;

import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;

public final class FileDownloadTask extends HttpTask {
    private String url;
    private String filePath;

    public FileDownloadTask(HttpCallBack httpCallBack, Context context, String url, String filePath) {
        super(httpCallBack, context, url);
        this.url = url;
        this.filePath = filePath;
    }

    @Override
    public final HttpUriRequest getHttpUriRequest() {
        return new HttpGet(this.url);
    }

    @Override
    public final void processResponse(HttpResponse httpResponse) {
        try {
            HttpEntity entity = httpResponse.getEntity();
            // A response with no entity writes nothing and calls neither onSuccess nor
            // onException.
            if (entity != null) {
                // Try-with-resources closes the stream before onSuccess runs, so the file is
                // complete when the callback fires. An existing file at the path is overwritten.
                try (FileOutputStream outputStream = new FileOutputStream(this.filePath)) {
                    entity.writeTo(outputStream);
                }
                onSuccess();
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A failure opening or writing the file reports IO_EXCEPTION, and the file may be left
            // partly written.
            onException(HttpCallBack.EXCEPTION_TYPE.IO_EXCEPTION, e);
        }
    }
}
