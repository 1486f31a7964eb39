/*
 * Abstract binding for the desktop tab strip. inflate creates the concrete binding, the four
 * action buttons are public fields, and setTab supplies the TabsActionHandler that the subclass
 * calls when those buttons are clicked. mTab is protected so the subclass can read the current
 * handler when a click arrives.
 */
package acr.browser.lightning.databinding;

import acr.browser.lightning.tabs.TabsActionHandler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import io.norrolix.mobile.android.full.download.x86.R;

public abstract class TabDesktopViewBinding extends ViewDataBinding {

  public final ImageButton closeAllOtherTabsButton;
  public final ImageButton newTabButton;
  public final ImageButton restoreAllTabsButton;
  public final ImageButton restoreTabButton;
  // variables
  protected TabsActionHandler mTab;


  /**
   * Inflates R.layout.tab_desktop_view with the default component. attachToRoot decides whether
   * the new view is added to root.
   */
  public static TabDesktopViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return (TabDesktopViewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.tab_desktop_view, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The tabs list is passed in but, unlike the buttons, is not kept in a field of this class.
   */
  protected TabDesktopViewBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageButton closeAllOtherTabsButton, ImageButton newTabButton, ImageButton restoreAllTabsButton, ImageButton restoreTabButton, RecyclerView tabsList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeAllOtherTabsButton = closeAllOtherTabsButton;
    this.newTabButton = newTabButton;
    this.restoreAllTabsButton = restoreAllTabsButton;
    this.restoreTabButton = restoreTabButton;
  }

  /**
   * Implementations store the handler in mTab and mark the binding dirty before requesting a
   * rebind.
   */
  public abstract void setTab(TabsActionHandler tab);
}
