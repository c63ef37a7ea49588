/*
 * Defines a Binder callback with one call, code 1, that takes no arguments and returns a Bundle.
 * The stub passes a fresh empty Bundle to onCallback and writes it back, while the proxy sends
 * only the descriptor token, then copies the reply into the caller's result.
 */
package com.vivo.ipc;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IpcCallback extends IInterface {

	void onCallback(Bundle result) throws RemoteException;

	abstract class IpcCallbackStub extends Binder implements IpcCallback {

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
			case INTERFACE_TRANSACTION:
				reply.writeString("com.vivo.vms.IPCCallback");
				return true;
			case 1:
				// Rejects the call unless the caller wrote the same descriptor token that the
				// proxy sends.
				data.enforceInterface("com.vivo.vms.IPCCallback");
				Bundle bundle = new Bundle();
				onCallback(bundle);
				reply.writeNoException();
				// Non-null flag, which the proxy checks before it reads the Bundle.
				reply.writeInt(1);
				bundle.writeToParcel(reply, 1);
				return true;
			}
			return super.onTransact(code, data, reply, flags);
		}

		static final class IpcCallbackProxy implements IpcCallback {
			private IBinder remote;

			IpcCallbackProxy(IBinder binder) {
				remote = binder;
			}

			@Override
			public final IBinder asBinder() {
				return remote;
			}

			@Override
			public final void onCallback(Bundle result) throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					parcel.writeInterfaceToken("com.vivo.vms.IPCCallback");
					remote.transact(1, parcel, reply, 0);
					// Rethrows any exception the remote side recorded, before the flag and Bundle
					// are read.
					reply.readException();
					if (reply.readInt() != 0) {
						result.readFromParcel(reply);
					}
				} finally {
					reply.recycle();
					parcel.recycle();
				}
			}
		}

	}

}
