/*
 * View binding for a ConstraintLayout item that holds an inner ConstraintLayout and a value
 * TextView. inflate creates the layout and hands its root to bind. bind looks up both child views
 * by id and either builds the holder or throws, naming the first view it could not find.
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

public final class ItemStringBackgroundSelectBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layoutStringWithBackground;

  @NonNull
  public final TextView tvValue;

  private ItemStringBackgroundSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutStringWithBackground, @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.layoutStringWithBackground = layoutStringWithBackground;
    this.tvValue = tvValue;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStringBackgroundSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root the parent's layout params and
    // still returns the root. The root is added by hand only when asked; a null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_string_background_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStringBackgroundSelectBinding bind(@NonNull View rootView) {
    String missingId;
    // The labeled block lets each failed lookup record its name and jump straight to the throw;
    // reaching the return means both views were found.
    missingId: {
      ConstraintLayout layoutStringWithBackground = rootView.findViewById(R.id.layout_string_with_background_item);
      if (layoutStringWithBackground == null) {
        missingId = "layoutStringWithBackgroundItem";
        break missingId;
      }
      TextView tvValue = rootView.findViewById(R.id.tv_value);
      if (tvValue == null) {
        missingId = "tvValue";
        break missingId;
      }
      // rootView must itself be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemStringBackgroundSelectBinding((ConstraintLayout) rootView,
          layoutStringWithBackground, tvValue);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
