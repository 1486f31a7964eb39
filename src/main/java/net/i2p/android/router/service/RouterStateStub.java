package net.i2p.android.router.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

/**
 * An implementation of {@link net.i2p.android.router.service.IRouterState} enabled for AIDL use.
 *
 */
public abstract class RouterStateStub extends Binder implements IRouterState {

    private static final String DESCRIPTOR = "net.i2p.android.router.service.IRouterState";

    /** Registers this object for the descriptor, so that asInterface finds it in process. */
    public RouterStateStub() {
        this.attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    /** Answers the codes that RouterStateProxy sends: 3 for isRunning, 4 for getState. */
    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case 3:
                data.enforceInterface(DESCRIPTOR);
                boolean running = isRunning();
                reply.writeNoException();
                reply.writeInt(running ? 1 : 0);
                return true;
            case 4:
                data.enforceInterface(DESCRIPTOR);
                State state = getState();
                reply.writeNoException();
                if (state != null) {
                    reply.writeInt(1);
                    state.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                } else {
                    reply.writeInt(0);
                }
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }

    /**
     * Returns the local instance if the binder lives in this process,
     * otherwise a proxy forwarding calls to the binder.
     */
    public static IRouterState asInterface(IBinder obj) {
        // A null binder yields null rather than a proxy.
        if ((obj == null)) {
            return null;
        }
        IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
        // In-process callers get the local object directly, so calls skip parceling.
        if (((iin != null) && (iin instanceof IRouterState))) {
            return ((IRouterState)iin);
        }
        return new RouterStateProxy(obj);
    }
}
