/*
 * Receives the outcome of a chain run for a prefetch request and passes it to the dispatcher: the
 * result on success, the throwable on failure, and two nulls on cancel. Around each dispatch it
 * stamps the request's b() object with t before and u after, and only then notifies the listener
 * if one is set. The listener is optional and may be set at any time before the outcome arrives.
 */
package app.network;

// <editor-fold desc="Prefetch Consumer Class" defaultstate="collapsed">
public class PrefetchConsumer extends ChainConsumer<ImageSource, com.taobao.phenix.request.b> {

    private final com.taobao.phenix.intf.f dispatcher;
    private com.taobao.phenix.request.a listener;

    public PrefetchConsumer(com.taobao.phenix.request.b request, com.taobao.phenix.intf.f dispatcher) {
        super(request);
        this.dispatcher = dispatcher;
    }

    public void setListener(com.taobao.phenix.request.a listener) {
        this.listener = listener;
    }

    @Override
    protected void onResult(ImageSource result, boolean isFinal) {
        // t and u bracket the dispatcher call, so u minus t is the time spent dispatching.
        getRequest().b().t = System.currentTimeMillis();
        dispatcher.a(getRequest(), result, null);
        getRequest().b().u = System.currentTimeMillis();
        if (listener != null) {
            // w is set only when a listener exists, just before the callback; cancel never sets
            // it.
            getRequest().b().w = true;
            listener.a(getRequest().b());
        }
    }

    @Override
    protected void onFailure(Throwable failure) {
        // The stack trace prints only when d.b(3) holds and failure is non-null, while the log
        // call below runs in every case.
        if (com.taobao.phenix.common.d.b(3) && failure != null) failure.printStackTrace();
        com.taobao.phenix.common.d.e("PrefetchConsumer", getRequest(), "received failure=%s", failure);
        getRequest().b().t = System.currentTimeMillis();
        dispatcher.a(getRequest(), null, failure);
        getRequest().b().u = System.currentTimeMillis();
        if (listener != null) {
            getRequest().b().w = true;
            listener.a(getRequest().b(), failure);
        }
    }

    @Override
    protected void onCancel() {
        // Cancel also stamps s; since s and t are read moments apart they are normally equal or
        // one millisecond apart.
        getRequest().b().s = System.currentTimeMillis();
        getRequest().b().t = System.currentTimeMillis();
        dispatcher.a(getRequest(), null, null);
        getRequest().b().u = System.currentTimeMillis();
        if (listener != null)
            listener.c(getRequest().b());
    }
}
// </editor-fold>
