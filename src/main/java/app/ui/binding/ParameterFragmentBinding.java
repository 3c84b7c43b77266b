/*
 * Abstract binding for a parameter screen built from a RelativeLayout root, a tab strip, a
 * three-button radio group, a divider and a RecyclerView. The constructor stores each mapped view
 * in a public final field, so subclasses and callers can reach them directly. A nullable
 * ParameterViewModel field is left for subclasses to assign.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.sydalix.obsidianpro.viewmodel.home.ParameterViewModel;

public abstract class ParameterFragmentBinding extends ViewDataBinding {

    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final View dividerView;
    @NonNull
    public final RadioButton radioButtonFirst;
    @NonNull
    public final RadioButton radioButtonSecond;
    @NonNull
    public final RadioButton radioButtonThird;
    @NonNull
    public final RadioGroup radioGroup;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TabLayout tabLayout;
    /**
     * Starts null; this class never sets it, so assigning it is up to subclasses.
     */
    @Nullable
    protected ParameterViewModel viewModel;

    protected ParameterFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
            , RelativeLayout rootLayout
            , View leadingView
            , View dividerView
            , View trailingView
            , RadioButton radioButtonFirst
            , RadioButton radioButtonSecond
            , RadioButton radioButtonThird
            , RadioGroup radioGroup
            , RecyclerView recyclerView
            , TabLayout tabLayout
    ) {
        // The view fields are assigned only after super returns, so they are still unset while the
        // ViewDataBinding constructor runs.
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.dividerView = dividerView;
        this.radioButtonFirst = radioButtonFirst;
        this.radioButtonSecond = radioButtonSecond;
        this.radioButtonThird = radioButtonThird;
        this.radioGroup = radioGroup;
        this.recyclerView = recyclerView;
        this.tabLayout = tabLayout;
    }
}
