/*
 * Adds callback delivery to SyncMtopClient: the request and parsing are the same, but results
 * reach a ResultListener instead of being returned. Only when a listener is given does the
 * constructor pass the business and this object to MtopService2.execute. send() starts the
 * request, and the IRemoteBaseListener callbacks then hand either parsed data or the raw response
 * to the listener.
 */
package app.network;

import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import java.io.Serializable;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public abstract class AsyncMtopClient<E extends RequestParams, T extends Serializable>
        extends SyncMtopClient<E, T>
        implements IRemoteBaseListener {
    private static final String TAG2 = "AsyncMtopRequestClient";
    protected ResultListener<T> listener;

    public AsyncMtopClient(E params, ResultListener<T> l) {
        super(params);
        if (l != null) {
            listener = l;
            com.taobao.windmill.ServiceLocator.getService(com.taobao.windmill.service.MtopService2.class).execute(business, this);
        }
    }

    public void send() {
        if (business != null) {
            business.asyncRequest();
        }
    }

    public void cancel() {
        if (business != null) {
            business.cancelRequest();
        }
    }

    @Override
    public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
        if (listener != null) {
            try {
                com.taobao.windmill.service.AppInfoProvider.Result<T> ret = parseResponse(mtopResponse);
                if (ret.success) {
                    listener.onResult(ret.data);
                } else {
                    listener.onError(mtopResponse);
                }
            } catch (Exception e) {
                com.taobao.windmill.bundle.container.utils.LogUtils.logError(TAG2, "onSuccess error", e);
                listener.onError(mtopResponse);
            }
        }
    }

    @Override
    public void onError(int i, MtopResponse mtopResponse, Object o) {
        if (listener != null) {
            listener.onError(mtopResponse);
        }
    }

    @Override
    public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
        if (listener != null) {
            listener.onError(mtopResponse);
        }
    }
}
