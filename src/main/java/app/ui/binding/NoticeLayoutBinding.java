/*
 * Wraps a notice layout whose root is itself a NoticeTextView, exposing the root and the notice
 * view found by id, without data binding.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;

import com.sydalix.obsidianpro.R;
import com.sydalix.obsidianpro.ui.custom.view.NoticeTextView;

public final class NoticeLayoutBinding
{
  public final NoticeTextView layoutNotice;
  private final NoticeTextView rootView;

  private NoticeLayoutBinding(NoticeTextView rootView, NoticeTextView layoutNotice)
  {
    this.rootView = rootView;
    this.layoutNotice = layoutNotice;
  }

  public static NoticeLayoutBinding bind(@NonNull View view)
  {
      // findViewById also checks the view itself, so when the root carries layout_notice both
      // fields hold the same object. A missing id throws NullPointerException.
      NoticeTextView localObject = (NoticeTextView) view.findViewById(R.id.layout_notice);
      if (localObject != null)
      {
          return new NoticeLayoutBinding((NoticeTextView) view, localObject);
      }
      throw new NullPointerException("Missing required view with ID: ".concat("layoutNotice"));
  }

  @NonNull
  public NoticeTextView getRoot()
  {
    return this.rootView;
  }
}
