/*
 * Bound Android service that answers each getZCacheInfo binder call by asking ZCacheManager's
 * singleton for the URL's resource info. A start command does nothing, and START_NOT_STICKY means
 * the system does not recreate the service after killing it.
 */
package com.taobao.zcache;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.taobao.zcachecorewrapper.model.IZCacheInterface;
import com.taobao.zcachecorewrapper.model.ResourceInfo;

public class ZCacheServer extends Service {
    private final IZCacheInterface.Stub binder = new IZCacheInterface.Stub() {
        @Override
        public ResourceInfo getZCacheInfo(String url) throws RemoteException {
            return ZCacheManager.getInstance().getResourceInfo(url);
        }
    };

    @Override
    public IBinder onBind(Intent arg0) {
        return binder;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }
}
