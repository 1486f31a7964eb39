package net.i2p.android.router.service;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * <p>Note: {@link RouterStateProxy} implements this interface to facilitate remote communication with this
 * interface. {@link RouterStateStub} is the local implementation for in-process communication.</p>
 *
 * <p> The interface provides information about the state of the router as a {@link State}.</p>
 *
 * <p> The interface also allows clients to determine whether the router is currently running.</p>
 *
 */
public interface IRouterState extends IInterface
{
	
	/**
	 * May return null when the remote side sends no State; throws RemoteException if the binder
	 * call fails.
	 */
	public State getState() throws RemoteException;
	
	public boolean isRunning() throws RemoteException;
	
}
