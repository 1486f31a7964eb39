/*
 * Stand-in for the androidx data-binding runtime, which no registry serves: the component that
 * bindings are handed; the app binds no adapters through it.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
