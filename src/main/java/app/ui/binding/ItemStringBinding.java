/*
 * Bind-only view holder for a ConstraintLayout item that exposes its value TextView. bind checks
 * that layout_string_item and tv_value both exist, in that order, and throws NullPointerException
 * naming the first one missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sydalix.obsidianpro.R;

public final class ItemStringBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvValue;

  private ItemStringBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutStringItem, @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.tvValue = tvValue;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStringBinding bind(@NonNull View rootView) {
    String missingId;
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
      // The passed root, not the looked-up layoutStringItem, becomes the holder's root, and it
      // must be a ConstraintLayout for this cast to succeed.
      return new ItemStringBinding((ConstraintLayout) rootView, layoutStringItem, tvValue);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
