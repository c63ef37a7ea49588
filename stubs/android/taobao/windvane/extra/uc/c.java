package android.taobao.windvane.extra.uc;

import com.uc.webview.export.internal.interfaces.EventHandler;
import com.uc.webview.export.internal.interfaces.IRequest;

import java.util.Map;

/**
 * Stand-in for WindVane's UC network request (WindVane is served by no registry): the url, method,
 * headers and body of one request, and the handler that hears its answer.
 */
public class c implements IRequest {
    private EventHandler eventHandler;
    private final String url;
    final String method;
    final Map<String, String> headers;
    final Map<String, byte[]> datas;
    final int timeout;

    public c(EventHandler eventHandler, String url, String method, Map<String, String> headers,
             Map<String, byte[]> datas, int timeout) {
        this.eventHandler = eventHandler;
        this.url = url;
        this.method = method;
        this.headers = headers;
        this.datas = datas;
        this.timeout = timeout;
    }

    @Override
    public String getUrl() {
        return url;
    }

    public EventHandler getEventHandler() {
        return eventHandler;
    }

    public void setEventHandler(EventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }
}
