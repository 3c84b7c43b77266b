/*
 * Stand-in for the data-binding runtime's ObservableInt: an int whose change reaches the bindings
 * that registered on it.
 */
package androidx.databinding;

public class ObservableInt extends BaseObservable {

    private int value;

    public ObservableInt(int value) {
        this.value = value;
    }

    public int get() {
        return value;
    }

    public void set(int value) {
        if (this.value != value) {
            this.value = value;
            notifyChange();
        }
    }
}
