package net.i2p.android.router.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RouterStateTest {

    @Test
    public void theStateIsReadInProcessAndThroughTheProxy() throws Exception {
        StandInRouterState router = new StandInRouterState();
        assertSame(router, RouterStateStub.asInterface(router));
        assertNull(RouterStateStub.asInterface(null));

        IRouterState proxy = new RouterStateProxy(router);
        router.setState(State.RUNNING);
        assertTrue(proxy.isRunning());
        assertEquals(State.RUNNING, proxy.getState());
        router.setState(State.STOPPED);
        assertFalse(proxy.isRunning());
        assertEquals(State.STOPPED, proxy.getState());
        // A null state passes through the proxy as null.
        router.setState(null);
        assertNull(proxy.getState());
    }
}
