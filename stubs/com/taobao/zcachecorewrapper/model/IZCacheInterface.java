package com.taobao.zcachecorewrapper.model;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/** Stand-in for the ZCache package-cache SDK's cross-process interface (served by no registry). */
public interface IZCacheInterface extends IInterface {

    ResourceInfo getZCacheInfo(String url) throws RemoteException;

    /** The in-process side: a binder that answers the interface itself. */
    abstract class Stub extends Binder implements IZCacheInterface {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
