package app.network;

import me.ele.android.enet.biz.exception.AbstractNetException;
import me.ele.android.enet.biz.exception.NetworkException;
import me.ele.android.enet.biz.exception.ServerException;
import me.ele.android.enet.biz.exception.UnExpectedException;
import me.ele.android.enet.biz.exception.UserException;

/**
 * Any network exception will be forwarded to {@link #onNetError(AbstractNetException)}.
 * You have to parse exception to figure out what error happened.
 */
public class ExceptionForwardingCallback<T> extends SafeCallback<T> {

    /**
     * All four error kinds funnel into onNetError, so the concrete exception type is the only way
     * to tell them apart.
     */
    @Override
    protected void onNetworkError(NetworkException exception) {
        onNetError(exception);
    }

    @Override
    protected void onServerError(ServerException exception) {
        onNetError(exception);
    }

    @Override
    protected void onUserError(UserException exception) {
        onNetError(exception);
    }

    @Override
    protected void onUnexpectedError(UnExpectedException exception) {
        onNetError(exception);
    }

    /**
     * Single sink for every failure. The default does nothing, so errors pass silently unless this
     * is overridden.
     */
    protected void onNetError(AbstractNetException exception) {
    }
}
