/*
 * View binding for an item_string_parameter_select row. inflate builds the layout, optionally
 * attaches it and passes the root to bind. bind finds layoutStringItem and tvValue by id and
 * either returns the holder or throws NullPointerException naming the first missing view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sydalix.obsidianpro.R;

public final class ItemStringParameterSelectBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layoutStringItem;

  @NonNull
  public final TextView tvValue;

  private ItemStringParameterSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutStringItem, @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.layoutStringItem = layoutStringItem;
    this.tvValue = tvValue;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStringParameterSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching happens below, so bind always receives
    // the inflated root rather than the parent that inflate would return with attach set to true.
    View root = inflater.inflate(R.layout.item_string_parameter_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStringParameterSelectBinding bind(@NonNull View rootView) {
    String missingId;
    // Each lookup stops the block at the first null. If both views are absent, the message names
    // only layoutStringItem.
    missingId: {
      ConstraintLayout layoutStringItem = rootView.findViewById(R.id.layout_string_item);
      if (layoutStringItem == null) {
        missingId = "layoutStringItem";
        break missingId;
      }
      TextView tvValue = rootView.findViewById(R.id.tv_value);
      if (tvValue == null) {
        missingId = "tvValue";
        break missingId;
      }
      // The root itself must be a ConstraintLayout, or the cast fails with ClassCastException.
      return new ItemStringParameterSelectBinding((ConstraintLayout) rootView, layoutStringItem,
          tvValue);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
