/*
 * Binds one camera-mode row from a setting item and an option listener. The item's name becomes
 * the title, and its visible and enabled flags choose the row background, whether the icon shows
 * and whether the progress bar shows. A click on the row root forwards the item to the option
 * listener. Setters only record dirty bits and request a rebind. executeBindings later reads and
 * clears those bits under the object lock and applies only the view updates they call for.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.sydalix.obsidianpro.R;
import com.sydalix.obsidianpro.ui.bean.SettingBean;
import com.sydalix.obsidianpro.ui.listener.OptionClickListener;

import app.ui.listener.ItemClickListener;

public class CameraModeItemBinding extends CameraItemBinding
  implements ItemClickListener.ItemClickCallback
{
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray SPARSE_VIEWS = new SparseIntArray();
  private final View.OnClickListener clickListener;
  /**
   * Starts at -1, with all bits set, until the constructor's invalidateAll narrows it to the
   * full-rebind bit 4.
   */
  private long dirtyFlags = -1L;
  private final ConstraintLayout layoutRoot;
  private final ImageView iconView;
  private final ProgressBar progressBar;
  private final TextView titleText;

  static {
    // Slot 4 is filled by looking up iv_camera_icon by id, and the constructor hands that
    // ImageView to the superclass.
    SPARSE_VIEWS.put(R.id.iv_camera_icon, 4);
  }

  public CameraModeItemBinding(DataBindingComponent bindingComponent, @NonNull View view) {
    this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, INCLUDES, SPARSE_VIEWS));
  }

  private CameraModeItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
    super(bindingComponent, view, 0, (ImageView)bindings[4]);
    this.layoutRoot = ((ConstraintLayout)bindings[0]);
    this.layoutRoot.setTag(null);
    this.titleText = ((TextView)bindings[1]);
    this.titleText.setTag(null);
    this.iconView = ((ImageView)bindings[2]);
    this.iconView.setTag(null);
    this.progressBar = ((ProgressBar)bindings[3]);
    this.progressBar.setTag(null);
    setRootTag(view);
    // Created before invalidateAll, so the first bind, which sees bit 4, can attach it to the
    // root.
    this.clickListener = new ItemClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      this.dirtyFlags = 4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.dirtyFlags != 0L)
        return true;
      return false;
    } 
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Id 13 sets the item and returns. Id 20 leaves the switch and reaches the listener setter
    // below. Any other id returns false.
    switch (variableId)
    {
    default:
      return false;
    case 13:
      setFirstItem((SettingBean)variable);
      return true;
    case 20:
    }
    setSecondItem((OptionClickListener)variable);
    return true;
  }

  @Override
  public void setSecondItem(@Nullable OptionClickListener optionClickListener) {
    this.secondItem = optionClickListener;
    synchronized (this) {
      // Bit 1 marks only the listener. executeBindings does no view work for it, because
      // onItemClick reads the field at click time.
      this.dirtyFlags |= 1L;
    }
    notifyPropertyChanged(20);
    super.requestRebind();
  }

  @Override
  public void setFirstItem(@Nullable SettingBean firstItem) {
    this.firstItem = firstItem;
    synchronized (this) {
      this.dirtyFlags |= 2L;
    }
    notifyPropertyChanged(13);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0L;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    SettingBean firstItem = this.firstItem;
    boolean highlightItem = false;
    boolean enableItem = false;
    boolean visibilityItem = false;
    String firstItemName = null;
    Drawable backgoundDrawable = null;
    int iconVisible = 0;
    int progressVisible = 0;
    // bit 0: click listener, bit 1: item, bit 2: first bind
    if ((dirtyFlags & 6L) != 0L)
    {
      if (firstItem != null)
      {
        visibilityItem = firstItem.isVisible();
        enableItem = firstItem.isEnabled();
        firstItemName = firstItem.getName();
      }
      if ((dirtyFlags & 6L) != 0L)
      {
        if (visibilityItem)
          dirtyFlags |= 256L;
        else
          dirtyFlags |= 128L;
      }
      if ((dirtyFlags & 6L) != 0L)
        if (enableItem)
          dirtyFlags |= 64L;
        else
          dirtyFlags |= 32L;
    }
    // highlightItem ends up true only when the item is visible and disabled. Bit 256 records
    // visibility, and a hidden item forces it back to false below. For example, visible=true and
    // enabled=false highlight the row: the icon shows (0 is VISIBLE), the oval_btn background is
    // used and the progress bar is GONE (8). A null item leaves both flags false, so the icon and
    // progress bar are GONE, the normal background is used and the title is set to null.
    if ((0x100 & dirtyFlags) != 0L)
      highlightItem = !enableItem;
    if ((dirtyFlags & 6L) != 0L)
    {
      if (!visibilityItem) {
        highlightItem = false;
      }
      if ((dirtyFlags & 6L) != 0L)
        if (highlightItem)
          dirtyFlags |= 1024L | 16L;
        else
          dirtyFlags |= 512L | 8L;
      if (highlightItem)
        iconVisible = 0;
      else
        iconVisible = 8;
      if (highlightItem) {
        backgoundDrawable = ViewDataBinding.getDrawableFromResource(this.layoutRoot, R.drawable.oval_btn_background);
      } else {
        backgoundDrawable = ViewDataBinding.getDrawableFromResource(this.layoutRoot, R.drawable.oval_item_mormal_background);
      }
      if (enableItem)
        progressVisible = 0;
      else
        progressVisible = 8;
    }
    // The root's click listener is attached only on a full rebind, since the listener object
    // itself never changes.
    if ((dirtyFlags & 4L) != 0L)
      this.layoutRoot.setOnClickListener(this.clickListener);
    if ((dirtyFlags & 6L) != 0L) {
      ViewBindingAdapter.setBackground(this.layoutRoot, backgoundDrawable);
      TextViewBindingAdapter.setText(this.titleText, firstItemName);
      this.iconView.setVisibility(iconVisible);
      this.progressBar.setVisibility(progressVisible);
    }
  }

  @Override
  public final void onItemClick(int position, View view) {
    // Both fields are read when the click happens. With no listener set the click is dropped,
    // while a null item is still passed through.
    SettingBean firstItem = this.firstItem;
    OptionClickListener optionClickListener = this.secondItem;
    if (optionClickListener != null)
      optionClickListener.onOptionClick(view, firstItem);
  }
}
