/*
 * View binding for a titled string scroll-picker row inside a ConstraintLayout. bind checks four
 * views in order, background, dividerLine2, scrollPicker and tvTitle, and throws
 * NullPointerException naming the first one missing. The holder keeps the root, the
 * StringScrollPicker and the title TextView, and inflate feeds the freshly inflated root into
 * bind.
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
import com.sydalix.obsidianpro.ui.custom.view.StringScrollPicker;

public final class ItemStringScrollBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final StringScrollPicker scrollPicker;

  @NonNull
  public final TextView tvTitle;

  private ItemStringScrollBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout background, @NonNull View dividerLine2,
      @NonNull StringScrollPicker scrollPicker, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.scrollPicker = scrollPicker;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStringScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated root. With true, inflate would return
    // the parent, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.item_string_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStringScrollBinding bind(@NonNull View rootView) {
    String missingId;
    // Lookups run in a fixed order and stop at the first null. If scrollPicker and tvTitle are
    // both absent, the message names only scrollPicker.
    missingId: {
      ConstraintLayout background = rootView.findViewById(R.id.background);
      if (background == null) {
        missingId = "background";
        break missingId;
      }
      View dividerLine2 = rootView.findViewById(R.id.divider_line2);
      if (dividerLine2 == null) {
        missingId = "dividerLine2";
        break missingId;
      }
      StringScrollPicker scrollPicker = rootView.findViewById(R.id.scroll_picker);
      if (scrollPicker == null) {
        missingId = "scrollPicker";
        break missingId;
      }
      TextView tvTitle = rootView.findViewById(R.id.tv_title);
      if (tvTitle == null) {
        missingId = "tvTitle";
        break missingId;
      }
      // The root view is cast to ConstraintLayout, so a layout with a different root type throws
      // ClassCastException here.
      return new ItemStringScrollBinding((ConstraintLayout) rootView, background, dividerLine2,
          scrollPicker, tvTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
