/*
 * Static entry points for loading a favorites list, in blocking and callback forms. Each method
 * first asks the service locator for the w service and continues only if that service exists and
 * its a() returns true. The shortest forms delegate to the For forms with an empty minappId, and
 * those delegate to the Page forms with pageIndex -1, so the check repeats at each level. When the
 * check fails, the blocking forms return null and the callback forms call onError(null).
 */
package app.network;

import android.support.annotation.WorkerThread;

import com.taobao.windmill.bundle.network.request.favorlist.FavListModel;

public class FavListApi {
    @WorkerThread
    public static final FavListModel fetchFavList(int favType) {
        com.taobao.windmill.service.w accountService = com.taobao.windmill.d.a(com.taobao.windmill.service.w.class);
        if (accountService != null && accountService.a()) {
            return fetchFavListFor("", favType);
        } else {
            return null;
        }
    }

    @WorkerThread
    public static final FavListModel fetchFavListFor(String minappId, int favType) {
        com.taobao.windmill.service.w accountService = com.taobao.windmill.d.a(com.taobao.windmill.service.w.class);
        if (accountService != null && accountService.a()) {
            return fetchFavListPage(minappId, favType, -1);
        } else {
            return null;
        }
    }

    @WorkerThread
    public static final FavListModel fetchFavListPage(String minappId, int favType, int pageIndex) {
        com.taobao.windmill.service.w accountService = com.taobao.windmill.d.a(com.taobao.windmill.service.w.class);
        FavListModel result = null;
        if (accountService != null && accountService.a()) {
            com.taobao.windmill.bundle.network.request.favorlist.b client = new com.taobao.windmill.bundle.network.request.favorlist.b(minappId, favType, pageIndex);
            com.taobao.windmill.service.AppInfoProvider.Result<FavListModel> response = client.e();
            result = response.e;
        }
        return result;
    }

    /**
     * onError receives null here because no network response exists when the check fails, so
     * listeners must accept a null MtopResponse.
     */
    public static final void fetchFavListAsync(int favType, ResultListener<FavListModel> listener) {
        final com.taobao.windmill.service.w accountService = com.taobao.windmill.d.a(com.taobao.windmill.service.w.class);
        if (accountService != null && accountService.a()) {
            fetchFavListAsyncFor("", favType, listener);
        } else {
            if (listener != null) {
                listener.onError(null);
            }
        }
    }

    public static final void fetchFavListAsyncFor(String minappId, int favType, ResultListener<FavListModel> listener) {
        final com.taobao.windmill.service.w accountService = com.taobao.windmill.d.a(com.taobao.windmill.service.w.class);
        if (accountService != null && accountService.a()) {
            fetchFavListPageAsync(minappId, favType, -1, listener);
        } else {
            if (listener != null) {
                listener.onError(null);
            }
        }
    }

    /**
     * Delivery is left to the favorlist.a object built with the listener. When the check fails and
     * the listener is null, nothing happens.
     */
    public static final void fetchFavListPageAsync(String minappId, int favType, int pageIndex, ResultListener<FavListModel> listener) {
        final com.taobao.windmill.service.w accountService = com.taobao.windmill.d.a(com.taobao.windmill.service.w.class);
        if (accountService != null && accountService.a()) {
            new com.taobao.windmill.bundle.network.request.favorlist.a(minappId, favType, pageIndex, listener).a();
        } else if (listener != null) {
            listener.onError(null);
        }
    }
}
