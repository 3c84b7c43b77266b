/*
 * Abstract binding for a parameter-list layout with a RecyclerView and a title. It is created
 * through inflate, which uses the item_parameter_list layout with either a given binding component
 * or the default one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sydalix.obsidianpro.R;

public abstract class ParameterListBinding extends ViewDataBinding
{
  public final RecyclerView rvParameters;
  public final TextView tvTitle;

  protected ParameterListBinding(Object bindingComponent, View root, int localFieldCount, View viewOverlay, RecyclerView rvParameters, TextView tvTitle)
  {
    super(bindingComponent, root, localFieldCount);
    this.rvParameters = rvParameters;
    this.tvTitle = tvTitle;
  }

  @Deprecated
  public static ParameterListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component)
  {
    // inflateInternal inflates the layout and returns its generated binding. This cast assumes
    // that binding is a ParameterListBinding.
    return (ParameterListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_parameter_list, root, attachToRoot, component);
  }

  public static ParameterListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot)
  {
    // Delegates using the default component registered through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
