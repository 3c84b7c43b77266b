/*
 * View binding for the same titled scroll-picker row, but with a RelativeLayout root. inflate
 * passes the new root to bind, which requires background, dividerLine2, scrollPicker and tvTitle
 * in that order. bind returns a holder with the root, picker and title, or throws
 * NullPointerException naming the first id that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sydalix.obsidianpro.R;
import com.sydalix.obsidianpro.ui.custom.view.StringScrollPicker;

public final class ItemStringScrollNotArrowBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final StringScrollPicker scrollPicker;

  @NonNull
  public final TextView tvTitle;

  private ItemStringScrollNotArrowBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout background, @NonNull View dividerLine2,
      @NonNull StringScrollPicker scrollPicker, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.scrollPicker = scrollPicker;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStringScrollNotArrowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflation, so the value handed to bind is always the
    // item root, never the parent.
    View root = inflater.inflate(R.layout.item_string_scroll_not_arrow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStringScrollNotArrowBinding bind(@NonNull View rootView) {
    String missingId;
    // Example: if tv_title is the only missing id, the first three lookups pass and the exception
    // message ends with tvTitle.
    missingId: {
      RelativeLayout background = rootView.findViewById(R.id.background);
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
      // Unlike the ConstraintLayout variant, the root here must be a RelativeLayout, or the cast
      // throws ClassCastException.
      return new ItemStringScrollNotArrowBinding((RelativeLayout) rootView, background, dividerLine2,
          scrollPicker, tvTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
