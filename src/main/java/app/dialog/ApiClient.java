/*
 * Base for API clients. It builds POST requests either against the host and port read from app
 * metadata or against a fixed log host on port 80. Finished requests are handed to a RequestTask
 * that runs on a cached thread pool shared by every client.
 */
package app.dialog;

import android.content.Context;

import com.baidu.waimai.link.model.Callback;
import com.baidu.waimai.link.model.NetRequest;
import com.baidu.waimai.link.util.AppMetaData;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ApiClient {
    private Context context;
    private static Executor executor = Executors.newCachedThreadPool();

    public ApiClient(Context context) {
        this.context = context;
    }

    static void execute(Context context, NetRequest request, Callback callback) {
        // Returns at once and the result arrives later in the task's onPostExecute; a null
        // callback means the outcome is dropped.
        new RequestTask(context, request, callback).executeOnExecutor(executor);
    }

    protected NetRequest.Builder createBuilder(String url) {
        String host = AppMetaData.getHost(context);
        return new NetRequest.Builder(host, url).protocol("http", AppMetaData.getPort(context)).method("POST");
    }

    protected NetRequest.Builder createLogBuilder(String url) {
        return new NetRequest.Builder("log-collector.example", url).protocol("http", 80).method("POST");
    }
}
