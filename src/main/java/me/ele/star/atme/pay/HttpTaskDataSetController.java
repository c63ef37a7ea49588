/*
 * Supplies the list controller for the with-hold page with its network requests. getHttpTask and
 * getDataSetTask both route to createHttpTask, which builds a WithHoldRequest from the callback
 * and the inherited mContext. The same request therefore serves both roles, and the type argument
 * never changes the result. PayWithHoldPresenter creates this controller with the application
 * context and its handler.
 */
package me.ele.star.atme.pay;

import android.content.Context;
import android.os.Handler;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import app.network.DataSetListRequest;
import app.network.HttpTask;
import app.network.WithHoldRequest;

import me.ele.star.atme.model.GetWithHoldItemModel;
import me.ele.star.atme.model.GetWithHoldTaskModel;
import me.ele.star.waimaihostutils.base.controller.DataSetController;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

public class HttpTaskDataSetController extends DataSetController<GetWithHoldTaskModel, GetWithHoldItemModel> {
    final PayWithHoldPresenter presenter;

    public HttpTaskDataSetController(PayWithHoldPresenter presenter, Context context, Handler handler) {
        super(context, handler);
        this.presenter = presenter;
    }

    @Override
    public HttpTask getHttpTask(HttpCallBack httpCallback, long type) {
        // When InstantFixClassMap has a replacement registered for this method, the call is
        // forwarded to it and the body below is skipped.
        IncrementalChange incrementalChange = InstantFixClassMap.get(1524, 9669);
        if (incrementalChange != null) {
            return (HttpTask) incrementalChange._access$dispatch(9669, new Object[]{this, httpCallback, new Long(type)});
        }
        return createHttpTask(httpCallback, type);
    }

    /**
     * The returned WithHoldRequest is used both as an HttpTask and as a DataSetListRequest, so it
     * must stay assignable to both types.
     */
    public WithHoldRequest createHttpTask(HttpCallBack httpCallback, long type) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1524, 9667);
        if (incrementalChange != null) {
            return (WithHoldRequest) incrementalChange._access$dispatch(9667, new Object[]{this, httpCallback, new Long(type)});
        }
        return new WithHoldRequest(httpCallback, this.mContext);
    }

    @Override
    public DataSetListRequest getDataSetTask(HttpCallBack httpCallback, long type) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1524, 9668);
        if (incrementalChange != null) {
            return (DataSetListRequest) incrementalChange._access$dispatch(9668, new Object[]{this, httpCallback, new Long(type)});
        }
        return createHttpTask(httpCallback, type);
    }
}
