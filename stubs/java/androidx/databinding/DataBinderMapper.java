/*
 * Stand-in for the data-binding runtime's DataBinderMapper: turns an inflated layout into its
 * binding class. A mapper answers null for a layout it does not know; its dependencies are asked
 * next (see DataBindingUtil).
 */
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId);

    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
