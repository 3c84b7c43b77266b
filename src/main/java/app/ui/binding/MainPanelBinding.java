/*
 * Abstract binding for the main camera panel. It exposes the panel's image buttons, list, progress
 * bars, render view, text views and two included sub-bindings as public final fields, plus a
 * view-model slot. The constructor only stores the views it receives and registers the included
 * bindings with this one.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.sydalix.obsidianpro.viewmodel.home.CameraHomeViewModel;
import com.sydalix.render.view.RenderView;

public abstract class MainPanelBinding extends ViewDataBinding
{
  public final ImageView ivBack;
  public final ImageView ivCamera;
  public final ImageView ivPhoto;
  public final ImageView ivRecord;
  public final ImageView ivSetting;
  public final ImageView ivShare;
  public final DeviceInfoBinding includeHeader;
  public final GridPanelBinding includeTitle;
  public final RelativeLayout layoutBottom;
  public final RelativeLayout layoutContent;
  public final LinearLayout layoutPanel;
  public final ListView listView;
  public final ProgressBar progressBar;
  public final ProgressBar progressLoading;
  public final RenderView renderView;
  /**
   * Holds the rootParam argument, which is a separate view from the root passed to the superclass.
   */
  public final View root;
  public final TextView tvHint;
  public final TextView tvTitle;
  public final View viewOverlay;
  /**
   * Not assigned by this constructor, so it stays null until a subclass or setter fills it.
   */
  protected CameraHomeViewModel viewModel;

  /**
   * Arguments are matched by position only. Where neighbouring parameters share a type, a caller
   * passing views in another order would store them in the wrong fields with no compile error.
   */
  protected MainPanelBinding(Object bindingComponent, View root, int localFieldCount, View rootParam, ImageView ivBack, ImageView ivExtra, ImageView ivShare, ImageView ivSetting, ImageView ivCamera, ImageView ivRecord, ImageView ivPhoto, DeviceInfoBinding includeHeader, RelativeLayout layoutBottom, GridPanelBinding includeTitle, RelativeLayout layoutContent, ListView listView, TextView tvTitle, ProgressBar progressLoading, ProgressBar progressBar, RenderView renderView, LinearLayout layoutPanel, RelativeLayout layoutExtra, View viewOverlay, TextView tvHint, TextView tvExtra1, TextView tvExtra2)
  {
    super(bindingComponent, root, localFieldCount);
    this.root = rootParam;
    this.ivBack = ivBack;
    this.ivShare = ivShare;
    this.ivSetting = ivSetting;
    this.ivCamera = ivCamera;
    this.ivRecord = ivRecord;
    this.ivPhoto = ivPhoto;
    this.includeHeader = includeHeader;
    // Each included binding is registered as contained, so a rebind it requests is routed through
    // this binding.
    setContainedBinding(this.includeHeader);
    this.layoutBottom = layoutBottom;
    this.includeTitle = includeTitle;
    setContainedBinding(this.includeTitle);
    this.layoutContent = layoutContent;
    this.listView = listView;
    this.tvTitle = tvTitle;
    this.progressLoading = progressLoading;
    this.progressBar = progressBar;
    this.renderView = renderView;
    this.layoutPanel = layoutPanel;
    this.viewOverlay = viewOverlay;
    this.tvHint = tvHint;
  }
}
