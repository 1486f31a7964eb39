/*
 * Stand-in for the router service, which is another app: its binder, with a state that can be set.
 */
package net.i2p.android.router.service;

public class StandInRouterState extends RouterStateStub {

    private volatile State state;

    public void setState(State state) {
        this.state = state;
    }

    @Override
    public State getState() {
        return state;
    }

    @Override
    public boolean isRunning() {
        return state == State.RUNNING;
    }
}
