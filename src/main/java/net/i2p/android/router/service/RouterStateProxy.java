/*
 * Marshals IRouterState calls over a binder. Each method writes the interface token into a pooled
 * Parcel, transacts with a fixed code, rethrows any remote exception and decodes the reply.
 * RouterStateStub.onTransact reads the same codes and layout on the receiving side.
 */
package net.i2p.android.router.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The proxy object for remote interaction with an instance of
 * {@link net.i2p.android.router.service.IRouterState} via Android Interface
 * Definition Language (AIDL)
 * 
 */
class RouterStateProxy implements IRouterState {

	private IBinder remote;

	/**
	 * Creates a proxy that forwards calls to the given binder.
	 * 
	 * @param remote
	 *            the remote binder
	 */
	RouterStateProxy(IBinder remote) {
		this.remote = remote;
	}
	
	@Override
	public IBinder asBinder() {
		return remote;
	}

    @Override
    public State getState() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        State _result;
        try {
            _data.writeInterfaceToken("net.i2p.android.router.service.IRouterState");
            // Code 4 selects getState on the receiving side, and flags 0 makes the call wait for
            // the reply.
            remote.transact(4, _data, _reply, 0);
            _reply.readException();
            // A leading int marks presence: 0 means the remote returned null, otherwise the State
            // follows in the reply.
            if ((0!=_reply.readInt())) {
                _result = State.CREATOR.createFromParcel(_reply);
            }
            else {
                _result = null;
            }
        }
        finally {
            // Both parcels return to the pool even when transact or readException throws.
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public boolean isRunning() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        boolean _result;
        try {
            _data.writeInterfaceToken("net.i2p.android.router.service.IRouterState");
            remote.transact(3, _data, _reply, 0);
            _reply.readException();
            _result = (0!=_reply.readInt());
        }
        finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }
}
