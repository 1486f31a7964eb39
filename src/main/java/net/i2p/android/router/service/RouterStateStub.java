package net.i2p.android.router.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * An implementation of {@link net.i2p.android.router.service.IRouterState} enabled for AIDL use.
 *
 */
public abstract class RouterStateStub extends Binder implements IRouterState {

    /**
     * Returns the local instance if the binder lives in this process,
     * otherwise a proxy forwarding calls to the binder.
     */
    public static IRouterState asInterface(IBinder obj) {
        // A null binder yields null rather than a proxy.
        if ((obj == null)) {
            return null;
        }
        IInterface iin = obj.queryLocalInterface("net.i2p.android.router.service.IRouterState");
        // In-process callers get the local object directly, so calls skip parceling.
        if (((iin != null) && (iin instanceof IRouterState))) {
            return ((IRouterState)iin);
        }
        return new RouterStateProxy(obj);
    }
}
