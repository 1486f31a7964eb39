/*
 * Receives completion, a failure cause, a result object or a router-state handle.
 */
package app.callback;

public interface ResultCallback {

    void onComplete();
    void onError(Throwable cause);
    void onResult(Object result);
    void onRouterState(CallbackHandle state);

}
