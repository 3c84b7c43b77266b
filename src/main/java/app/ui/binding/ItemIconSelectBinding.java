/*
 * Holds typed references to an icon-select row, a RelativeLayout root with an icon button and an
 * inner RelativeLayout, found by id without any data-binding machinery. inflate creates the row
 * and hands it to bind, which checks each required view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sydalix.obsidianpro.R;

public final class ItemIconSelectBinding
{
  public final Button btnIcon;
  public final RelativeLayout layoutIconItem;
  private final RelativeLayout rootView;

  private ItemIconSelectBinding(RelativeLayout rootView, Button btnIcon, RelativeLayout layoutIconItem)
  {
    this.rootView = rootView;
    this.btnIcon = btnIcon;
    this.layoutIconItem = layoutIconItem;
  }

  public static ItemIconSelectBinding bind(@NonNull View view)
  {
    // Lookups run in order and stop at the first missing view, whose name goes into the
    // NullPointerException message. The root itself is cast to RelativeLayout.
    String missingId;
    Button btnIcon = (Button)view.findViewById(R.id.btn_icon);
    if (btnIcon == null)
    {
      missingId = "btnIcon";
    }
    else
    {
      RelativeLayout layoutIconItem = (RelativeLayout)view.findViewById(R.id.layout_icon_item);
      if (layoutIconItem == null)
      {
        missingId = "layoutIconItem";
      }
      else
      {
        return new ItemIconSelectBinding((RelativeLayout)view, btnIcon, layoutIconItem);
      }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ItemIconSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
  {
    // Inflated unattached, so bind receives the row root rather than the parent. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_icon_select, parent, false);
    if (attachToParent)
      parent.addView(root);
    return bind(root);
  }

  @NonNull
  public RelativeLayout getRoot()
  {
    return this.rootView;
  }
}
