package app.callback;

/**
 * The handle that ResultCallback.onRouterState receives.
 */
public final class CallbackHandle {
}
