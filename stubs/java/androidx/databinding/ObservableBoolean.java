/*
 * Stand-in for the data-binding runtime's ObservableBoolean: a boolean whose change reaches the
 * bindings that registered on it.
 */
package androidx.databinding;

public class ObservableBoolean extends BaseObservable {

    private boolean value;

    public ObservableBoolean(boolean value) {
        this.value = value;
    }

    public boolean get() {
        return value;
    }

    public void set(boolean value) {
        if (this.value != value) {
            this.value = value;
            notifyChange();
        }
    }
}
