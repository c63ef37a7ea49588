package app.network;

import me.ele.android.enet.NetUtils;
import me.ele.android.enet.biz.exception.AbstractNetException;
import me.ele.android.enet.biz.exception.NetworkException;
import me.ele.android.enet.biz.exception.ServerException;
import me.ele.android.enet.biz.exception.UnExpectedException;
import me.ele.android.enet.biz.exception.UserException;

/**
 * Any network exception with a readable message will be toasted, so you do not have to handle it anymore.
 * You can override {@link #showErrorMessage(AbstractNetException)} to change the default behaviour.
 */
public class ToastCallback<T> extends SafeCallback<T> {

    /**
     * All four error hooks route here, so overriding showErrorMessage alone changes the behaviour
     * for every failure kind.
     */
    @Override
    protected void onNetworkError(NetworkException exception) {
         showErrorMessage(exception);
    }

    @Override
    protected void onServerError(ServerException exception) {
        showErrorMessage(exception);
    }

    @Override
    protected void onUserError(UserException exception) {
         showErrorMessage(exception);
    }

    @Override
    protected void onUnexpectedError(UnExpectedException exception) {
        showErrorMessage(exception);
    }

    /**
     * This method will be invoked when network error comes.
     * @param exception The error derived from {@link AbstractNetException}
     */
    protected void showErrorMessage(AbstractNetException exception) {
        // An exception without a readable message produces no toast and no other signal.
        if (exception.hasReadableMessage()) {
            NetUtils.showToast(exception.readableMessage());
        }
    }
}
