/*
 * Abstract binding for the toolbar content layout. inflate builds it, and the back, forward,
 * reload and home buttons plus the tab count view are public fields for callers to wire up. The
 * more button reaches the constructor, but no field here keeps it.
 */
package acr.browser.lightning.databinding;

import acr.browser.lightning.icon.TabCountView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.norrolix.mobile.android.full.download.x86.R;

public abstract class ToolbarContentBinding extends ViewDataBinding {

  public final ImageButton backButton;
  public final ImageButton forwardButton;
  public final ImageButton reloadButton;
  public final ImageButton homeButton;
  public final TabCountView tabCountView;

  /**
   * Inflates R.layout.toolbar_content with the default component. attachToRoot decides whether it
   * is added to root.
   */
  public static ToolbarContentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return (ToolbarContentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.toolbar_content, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The subclass passes views in this parameter order, not in slot order, so both must change
   * together.
   */
  protected ToolbarContentBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageButton backButton, ImageButton forwardButton, ImageButton buttonMore, ImageButton reloadButton, ImageButton homeButton, TabCountView tabCountView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.forwardButton = forwardButton;
    this.reloadButton = reloadButton;
    this.homeButton = homeButton;
    this.tabCountView = tabCountView;
  }
}
