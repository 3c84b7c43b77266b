/*
 * Stand-in for the data-binding runtime's DataBindingComponent (the runtime is served by no
 * registry here). The app declares no instance binding adapters, so the component carries none.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
