/*
 * Defines a Binder interface that declares no methods of its own. Stub is the local side: its
 * constructor attaches itself under the descriptor, and onTransact answers the descriptor query
 * while passing every other code to Binder. asInterface turns an IBinder into a PushService. It
 * returns the attached Stub when the binder lives in this process and wraps it in a Proxy
 * otherwise.
 */
package me.ele.tacosocket;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface PushService extends IInterface {
    public static abstract class Stub extends Binder implements PushService {
        private static final String DESCRIPTOR = "me.ele.tacosocket.PushService";

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION /*1598968902*/:
                    reply.writeString("me.ele.tacosocket.PushService");
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public Stub() {
            // Registering here lets queryLocalInterface find this object, so asInterface on a
            // same-process binder gets the Stub itself back.
            attachInterface(this, DESCRIPTOR);
        }

        public static PushService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // A missing or foreign local interface means the binder is remote or of another type,
            // so calls go through a Proxy that holds it.
            if (iin == null || !(iin instanceof PushService)) {
                return new Proxy(obj);
            }
            return (PushService) iin;
        }

        private static class Proxy implements PushService {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }
        }
    }
}
