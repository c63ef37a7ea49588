/*
 * Defines a Binder service with one call, code 1, that sends an optional Bundle and an optional
 * IpcCallback binder and returns an optional Bundle. The proxy writes a presence flag, the Bundle,
 * then the callback binder, and onTransact reads them in that same order. It then wraps the binder
 * as an IpcCallback, passes both to invoke, and writes the result back behind its own flag.
 */
package com.vivo.ipc;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IpcInvoke extends IInterface {

	Bundle invoke(Bundle data, IpcCallback callback) throws RemoteException;


	abstract class IpcInvokeStub extends Binder implements IpcInvoke {
		public static IpcInvoke asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface("com.vivo.vms.IPCInvoke");
			// A local IpcInvoke is used directly; any other binder, such as one from another
			// process, is wrapped in a proxy that marshals each call.
			if (iin == null || !(iin instanceof IpcInvoke)) {
				return new IpcInvokeProxy(obj);
			}
			return (IpcInvoke) iin;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
			case INTERFACE_TRANSACTION:
				reply.writeString("com.vivo.vms.IPCInvoke");
				return true;
			case 1:
				data.enforceInterface("com.vivo.vms.IPCInvoke");
				Bundle data0 = null;
				// A zero flag means the caller passed null, so invoke receives a null Bundle.
				if (data.readInt() != 0) {
					data0 = Bundle.CREATOR.createFromParcel(data);
				}
				IpcCallback callback = null;
				IBinder binder = data.readStrongBinder();
				if (binder != null) {
					IInterface callbackIin = binder.queryLocalInterface("com.vivo.vms.IPCCallback");
					// Same local-or-proxy choice as asInterface, so a callback living in this
					// process is called without marshalling.
					callback = callbackIin != null && callbackIin instanceof IpcCallback ? (IpcCallback) callbackIin
							: new IpcCallback.IpcCallbackStub.IpcCallbackProxy(binder);
				}
				Bundle result = invoke(data0, callback);
				reply.writeNoException();
				if (result != null) {
					reply.writeInt(1);
					result.writeToParcel(reply, 1);
				} else {
					reply.writeInt(0);
				}
				return true;
			}
			return super.onTransact(code, data, reply, flags);
		}

		private static final class IpcInvokeProxy implements IpcInvoke {
			private IBinder remote;

			IpcInvokeProxy(IBinder binder) {
				remote = binder;
			}

			@Override
			public final IBinder asBinder() {
				return remote;
			}

			@Override
			public final Bundle invoke(Bundle component, IpcCallback callback) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.vivo.vms.IPCInvoke");
					if (component != null) {
						data.writeInt(1);
						component.writeToParcel(data, 0);
					} else {
						data.writeInt(0);
					}
					// A null callback travels as a null binder, which the stub turns back into a
					// null IpcCallback.
					data.writeStrongBinder(callback != null ? callback.asBinder() : null);
					remote.transact(1, data, reply, 0);
					reply.readException();
					return reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}
		}
	}

}
