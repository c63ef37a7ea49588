/*
 * Contract for handing out the current Activity, an ExecutorService, a Handler and the NetClient.
 */
package app.network;

import android.app.Activity;
import android.os.Handler;

import java.util.concurrent.ExecutorService;

public interface ContextProvider {

    Activity getActivity();

    ExecutorService getExecutor();

    Handler getHandler();

    me.ele.android.enet.NetClient getNetClient();

}
