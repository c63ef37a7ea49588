/*
 * Holds the state a page renderer shares: context, page object, a name set through loadUrl, a
 * title string and one listener. Subclasses supply the rendering and can hook init, which runs
 * once the constructor has stored context and page object.
 */
package app.network;

import android.content.Context;

import com.taobao.windmill.rt.runtime.AppInstance;
import com.taobao.windmill.rt.runtime.WMLPageObject;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * base implement of page renderer
 *
 * @see PageRenderer
 */
public abstract class BasePageBridge implements PageRenderer {

    protected static final AtomicInteger ACTIVE_COUNT = new AtomicInteger(0);

    protected Context context;

    protected String instanceName;

    protected String pageUrl;

    protected WMLPageObject pageObject;

    protected String pageTitle;

    protected RenderListener listener;

    public BasePageBridge(Context context, WMLPageObject pageObject) {
        this.context = context;
        this.pageObject = pageObject;
        // Because init runs inside this constructor, a subclass override executes before that
        // subclass's own fields are initialized.
        init();
    }

    @Override
    public void setAppInstance(AppInstance app) {
        // The app name is stored through loadUrl as instanceName, and the instance id goes through
        // setTitle, which keeps it in pageUrl.
        loadUrl(app.getAppName());
        setTitle(app.getInstanceId());
    }

    @Override
    public void loadUrl(String url) {
        instanceName = url;
    }

    protected void init() {
    }

    public void setTitle(String title) {
        pageUrl = title;
    }

    @Override
    public void setEventListener(RenderListener listener) {
        // Event and render listeners share one field, so whichever of the two setters runs last
        // wins.
        this.listener = listener;
    }

    @Override
    public void setRenderListener(RenderListener listener) {
        this.listener = listener;
    }

    @Override
    public void attachContext(Context context) {
        this.context = context;
    }
}
